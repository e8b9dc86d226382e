/*
 * Reports a tap on a folder tile to the adapter's FolderSelectionListener, if one is set, with the
 * folder and the index that getFolderIndex maps the holder's position to.
 */
package app.browse;

import android.view.View;

import fr.m6.m6replay.model.folder.Folder;

public final class FolderClickListener implements View.OnClickListener {
    public final FolderCarouselAdapter adapter;
    public final FolderCarouselAdapter.FolderViewHolder holder;
    public final Folder folder;

    public FolderClickListener(FolderCarouselAdapter adapter, FolderCarouselAdapter.FolderViewHolder holder, Folder folder) {
        this.adapter = adapter;
        this.holder = holder;
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        FolderCarouselAdapter adapter = this.adapter;
        FolderCarouselAdapter.FolderSelectionListener listener = adapter.listener;
        if (listener != null) {
            // The position is taken at click time, so it follows moves made after the tile was
            // bound.
            listener.onFolderSelected(adapter.getFolderIndex(holder.getAdapterPosition()), folder);
        }
    }
}
