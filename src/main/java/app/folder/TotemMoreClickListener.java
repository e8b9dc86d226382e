/*
 * Click handler for the totem folder's more row; each click calls expand on the TotemFolderAdapter
 * it holds.
 */
package app.folder;

import android.view.View;

public final class TotemMoreClickListener implements View.OnClickListener {
    public final TotemFolderAdapter adapter;

    public TotemMoreClickListener(TotemFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.expand();
    }
}
