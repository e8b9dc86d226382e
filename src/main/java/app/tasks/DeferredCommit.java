package app.tasks;

import app.pairing.PairingLinkFragment;
import app.pairing2.PairingUnlinkFragment;
import fr.m6.m6replay.fragment.settings.SettingsFragment;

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
        } else if (kind == 3) {
            // Posted by SettingsFragment after it commits a detail page: once the transaction has
            // run, the header follows the page now in the detail container.
            ((SettingsFragment) target).updateDetailHeader();
        } else if (kind == 5) {
            // The link screen's account view starts its move to the success step: the rest of
            // the link step fades out under it (PairingLinkFragment.resetViews restores them).
            final PairingLinkFragment.PairingLinkViews views = ((PairingLinkFragment) target).views;
            if (views == null) {
                return;
            }
            views.linkTitle.animate().withLayer().alpha(0).setDuration(250);
            views.pairingTextLink.animate().withLayer().alpha(0).setDuration(250);
            views.waves.animate().withLayer().alpha(0).setDuration(250);
            views.confirm.animate().withLayer().alpha(0).setDuration(250);
        }
    }
}
