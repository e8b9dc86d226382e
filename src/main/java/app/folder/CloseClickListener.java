/*
 * Forwards a tap to the owning adapter's listener as a connect request, and does nothing while
 * that listener is null.
 */
package app.folder;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final FolderSelectionAdapter owner;

    public CloseClickListener(FolderSelectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onConnectClicked();
        }
    }
}
