/*
 * Forwards a click to the adapter's MediaSelectionListener, read when the click happens so a later
 * change of listener applies; with no listener the click is ignored.
 */
package app.browse;

import android.view.View;

import fr.m6.m6replay.model.replay.Media;

public final class MediaClickListener implements View.OnClickListener {

    public final ProgramMediaAdapter adapter;
    public final Media media;

    public MediaClickListener(ProgramMediaAdapter adapter, Media media) {
        this.adapter = adapter;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        ProgramMediaAdapter.MediaSelectionListener listener = adapter.listener;
        if (listener != null) {
            listener.onMediaClick(media);
        }
    }
}
