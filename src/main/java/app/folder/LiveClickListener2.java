/*
 * Click handler for one live tile in a two-live row; it forwards the view, the item's service and
 * the item to the home callbacks reached through the adapter's listener.
 */
package app.folder;

import android.view.View;

import app.home.LiveGridFragment;
import app.tv.ProgramItem;
import home.HomeListener;

public final class LiveClickListener2 implements View.OnClickListener {
    public final LiveFolderAdapter parent;
    public final ProgramItem item;

    public LiveClickListener2(LiveFolderAdapter parent, ProgramItem item, int position) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            // The listener is read from the adapter at click time, so a replaced listener is the
            // one used, and it must be a LiveGridFragment for the cast to succeed.
            LiveFolderAdapter.FolderListener l = parent.listener;
            if (l != null) {
                HomeListener callbacks = ((LiveGridFragment) l).getCallbacks();
                if (callbacks != null) {
                    callbacks.onServiceClick(v, item.getService(),
                            item);
                }
            }
        }
    }
}
