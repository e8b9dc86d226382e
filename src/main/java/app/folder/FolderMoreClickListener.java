/*
 * Click handler for a folder's more row; each click calls expand on the ProgramFolderAdapter it
 * was built with.
 */
package app.folder;

import android.view.View;

public final class FolderMoreClickListener implements View.OnClickListener {
    public final ProgramFolderAdapter adapter;

    public FolderMoreClickListener(ProgramFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.expand();
    }
}
