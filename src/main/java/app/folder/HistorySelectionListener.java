/*
 * Keeps a reference to a FolderSelectionAdapter as the item click listener type of the media
 * history selection view.
 */
package app.folder;

import fr.m6.m6replay.widget.media.MediasHistorySelectionView;

public final class HistorySelectionListener implements MediasHistorySelectionView.OnItemClickListener {
    public final FolderSelectionAdapter fragment;

    public HistorySelectionListener(FolderSelectionAdapter fragment) {
        this.fragment = fragment;
    }
}
