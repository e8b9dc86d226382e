/*
 * Forwards a tap to the owning adapter's listener through onMoreClicked. With no listener the tap
 * is ignored.
 */
package app.folder;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final FolderSelectionAdapter owner;

    public RetryClickListener(FolderSelectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onMoreClicked();
        }
    }
}
