/*
 * Forwards a click on the history view's header to the folder listener through onLoginClicked,
 * then reports a show-all click with that listener's folder for analytics.
 */
package fr.m6.m6replay.widget.media;

import android.view.View;

import app.folder.FolderSelectionAdapter;
import app.folder.HistorySelectionListener;

import tagging.TaggingPlanSet;

public final class HeaderClickListener implements View.OnClickListener {
    public final MediasHistorySelectionView selectionView;

    public HeaderClickListener(MediasHistorySelectionView mediasHistorySelectionView) {
        this.selectionView = mediasHistorySelectionView;
    }

    @Override
    public final void onClick(View view) {
        MediasHistorySelectionView.OnItemClickListener itemClickListener = selectionView.mOnItemClickListener;
        // A click does nothing until an item click listener is set on the view, or while the
        // fragment has no listener. The item click listener must be a HistorySelectionListener and
        // the fragment's listener a BaseFolderFragment, or the casts throw ClassCastException.
        if (itemClickListener != null) {
            HistorySelectionListener historyListener = (HistorySelectionListener) itemClickListener;
            FolderSelectionAdapter.FolderSelectionListener listener = historyListener.fragment.listener;
            if (listener != null) {
                listener.onLoginClicked();
                TaggingPlanSet.INSTANCE.reportShowAllClick(((app.home.BaseFolderFragment) listener).folder);
            }
        }
    }
}
