/*
 * Handles a click on one media entry of the history view. It passes the clicked view, the media's
 * program and the media to the folder listener, then reports the media click for analytics with
 * that listener's folder.
 */
package fr.m6.m6replay.widget.media;

import android.view.View;

import fr.m6.m6replay.model.replay.Media;

import app.folder.FolderSelectionAdapter;
import app.folder.HistorySelectionListener;

import tagging.TaggingPlanSet;

public final class MediaClickListener implements View.OnClickListener {
    public final MediasHistorySelectionView selectionView;
    /**
     * Must not be null, because onClick reads its program.
     */
    public final Media media;

    public MediaClickListener(MediasHistorySelectionView mediasHistorySelectionView, Media media) {
        this.selectionView = mediasHistorySelectionView;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        Media media = this.media;
        MediasHistorySelectionView.OnItemClickListener itemClickListener = selectionView.mOnItemClickListener;
        // Both null checks turn the click into a no-op until the listener chain is attached. The
        // item click listener must be a HistorySelectionListener and the fragment's listener a
        // BaseFolderFragment, or the casts throw ClassCastException.
        if (itemClickListener != null) {
            HistorySelectionListener historyListener = (HistorySelectionListener) itemClickListener;
            FolderSelectionAdapter.FolderSelectionListener listener = historyListener.fragment.listener;
            if (listener != null) {
                listener.onMediaClicked(view, media.program, media);
                TaggingPlanSet.INSTANCE.reportMediaClick(((app.home.BaseFolderFragment) listener).folder, media);
            }
        }
    }
}
