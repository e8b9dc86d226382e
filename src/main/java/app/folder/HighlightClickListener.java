/*
 * Routes a tap on a highlight card to the home callbacks, passing the tapped view, the holder's
 * current adapter position and the bound highlight. It casts the adapter's listener to
 * HighlightsFolderFragment to reach those callbacks. The tap is ignored when either the listener
 * or the callbacks are null.
 */
package app.folder;

import android.view.View;

import fr.m6.m6replay.fragment.folder.HighlightsFolderFragment;
import fr.m6.m6replay.model.Highlight;
import home.HomeListener;

public final class HighlightClickListener implements View.OnClickListener {
    public final HighlightsAdapter adapter;
    public final HighlightsAdapter.HighlightViewHolder holder;
    public final Highlight highlight;

    public HighlightClickListener(HighlightsAdapter adapter, HighlightsAdapter.HighlightViewHolder holder, Highlight highlight) {
        this.adapter = adapter;
        this.holder = holder;
        this.highlight = highlight;
    }

    @Override
    public final void onClick(View v) {
        HighlightsAdapter.HighlightListener listener = adapter.listener;
        if (listener != null) {
            View itemView = holder.itemView;
            int position = holder.getAdapterPosition();
            HomeListener callbacks = ((HighlightsFolderFragment) listener).getCallbacks();
            if (callbacks != null) {
                callbacks.onHighlightClick(itemView, position, highlight);
            }
        }
    }
}
