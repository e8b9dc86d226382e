package app.tasks;

import app.pairing2.PairingUnlinkFragment;

/**
 * The start of the unlink screen's hide animation (kind 2): 50 ms after the TV icon starts to
 * fade, the account name is selected, which lets a long name scroll. Nothing happens once the
 * fragment's views are gone.
 */
public final class DeferredCommit implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredCommit(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            final PairingUnlinkFragment fragment = (PairingUnlinkFragment) target;
            if (fragment.views == null) {
                return;
            }
            fragment.views.account.postDelayed(() -> {
                // The views may have been destroyed during the delay.
                if (fragment.views != null) {
                    fragment.views.nameText.setSelected(true);
                }
            }, 50);
        }
    }
}
