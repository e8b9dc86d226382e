package app.callback;

import android.view.View;

import app.pairing.PairingLinkFragment;
import app.pairing2.PairingUnlinkFragment;

/**
 * The rest of the unlink screen's hide animation (kind 9), run once the TV icon has faded: the
 * icon collapses while the check mark moves, then the name moves and the account view scales, the
 * name pulses to 1.2 and back, and last the linked text, the unlink button and the OK button swap
 * for their unlinked forms. Each step starts when the previous one ends; a step finding the views
 * gone stops there.
 */
public final class DispatchingRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchingRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            final PairingUnlinkFragment fragment = (PairingUnlinkFragment) target;
            final PairingUnlinkFragment.UnlinkViews views = fragment.views;
            if (views == null) {
                return;
            }
            views.icon.animate().withLayer().setDuration(100).scaleX(0);
            views.accountValid.animate().withLayer().setDuration(100)
                    .scaleX(views.smallScale).scaleY(views.smallScale)
                    .translationX(views.translationOffset).translationY(views.translationOffset)
                    .withEndAction(() -> moveName(fragment));
        } else if (kind == 7) {
            // The link screen's account view has reached the success step's account place: that
            // step takes over and its views fade in (PairingLinkFragment.resetViews restores them).
            final PairingLinkFragment fragment = (PairingLinkFragment) target;
            if (fragment.views == null) {
                return;
            }
            fragment.showStep(1);
            View[] successViews = {fragment.views.usernameSuccess, fragment.views.accountValid,
                    fragment.views.tvContainer, fragment.views.pairingTextSuccess, fragment.views.confirm};
            for (View view : successViews) {
                view.setAlpha(0);
                view.animate().withLayer().alpha(1).setDuration(250);
            }
        }
    }

    private static void moveName(PairingUnlinkFragment fragment) {
        final PairingUnlinkFragment.UnlinkViews views = fragment.views;
        if (views == null) {
            return;
        }
        views.nameText.animate().withLayer().setDuration(100).translationY(views.translationOffset);
        // The pulse waits for the account view, not for the name's move.
        views.account.animate().withLayer().setDuration(100).scaleX(views.smallScale).scaleY(views.smallScale)
                .withEndAction(() -> pulseName(fragment));
    }

    private static void pulseName(PairingUnlinkFragment fragment) {
        final PairingUnlinkFragment.UnlinkViews views = fragment.views;
        if (views == null) {
            return;
        }
        views.nameText.animate().withLayer().setDuration(100).scaleX(1.2f).scaleY(1.2f)
                .withEndAction(() -> {
                    if (fragment.views == null) {
                        return;
                    }
                    fragment.views.nameText.animate().withLayer().setDuration(100).scaleX(1).scaleY(1)
                            .withEndAction(() -> showUnlinked(fragment));
                });
    }

    private static void showUnlinked(PairingUnlinkFragment fragment) {
        final PairingUnlinkFragment.UnlinkViews views = fragment.views;
        if (views == null) {
            return;
        }
        views.linkedText.animate().withLayer().alpha(0).setDuration(100);
        views.unlinkedText.animate().withLayer().alpha(1).setDuration(100);
        views.unlinkButton.animate().withLayer().alpha(0).setDuration(200);
        // The OK button was left invisible at alpha 0 by the linked layout.
        views.okButton.setVisibility(View.VISIBLE);
        views.okButton.animate().withLayer().alpha(1).setDuration(200);
    }
}
