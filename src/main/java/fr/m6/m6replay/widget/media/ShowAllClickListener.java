/*
 * Turns a click on the history view's show-all button into onLoginClicked on the folder listener,
 * then reports a show-all click for that listener's folder.
 */
package fr.m6.m6replay.widget.media;

import android.view.View;

import app.folder.FolderSelectionAdapter;
import app.folder.HistorySelectionListener;

import tagging.TaggingPlanSet;

public final class ShowAllClickListener implements View.OnClickListener {
    public final MediasHistorySelectionView selectionView;

    public ShowAllClickListener(MediasHistorySelectionView mediasHistorySelectionView) {
        this.selectionView = mediasHistorySelectionView;
    }

    @Override
    public final void onClick(View view) {
        // If either the item click listener or the fragment's listener is null, the click is a
        // no-op. The first must be a HistorySelectionListener and the second a BaseFolderFragment,
        // or the casts throw ClassCastException.
        MediasHistorySelectionView.OnItemClickListener itemClickListener = selectionView.mOnItemClickListener;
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
