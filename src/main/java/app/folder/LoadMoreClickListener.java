/*
 * Expands the folder when the more row is tapped, so the folder items appear after the standard
 * programs.
 */
package app.folder;

import android.view.View;

public final class LoadMoreClickListener implements View.OnClickListener {
    public final FolderProgramsAdapter adapter;

    public LoadMoreClickListener(FolderProgramsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.expand();
    }
}
