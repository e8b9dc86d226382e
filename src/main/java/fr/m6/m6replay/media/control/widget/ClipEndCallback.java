/*
 * Runs the transition to the next media once an end screen's animation completes, and is installed
 * by the tap handler in BaseMediaControlView. onStart stops the target's countdown, which means
 * the target must be a BaseMediaControlView. onEnd hides both end screens' animations and lays out
 * the player again. If the owner is not in landscape or has no player view, it marks the next
 * media pending and shows the cast view right away. Otherwise it animates the player view into the
 * overlay container's bounds while fading in the player container's second child, and both run for
 * 750 ms.
 */
package fr.m6.m6replay.media.control.widget;

import android.view.View;
import android.view.ViewGroup;

import app.animation.AnimationCallbacks;
import app.animation.ViewAnimationRunner;

import fr.m6.m6replay.media.MediaController;

public final class ClipEndCallback implements MediaControl.ActionCallback {

    public final LegacyTouchClipControl.ResumeListener control;
    public final MediaControl target;

    public ClipEndCallback(LegacyTouchClipControl.ResumeListener control, MediaControl target) {
        this.control = control;
        this.target = target;
    }

    @Override
    public final void onStart() {
        ((BaseMediaControlView) target).cancelCountdownAnimation();
    }

    @Override
    public final void onEnd() {
        final LegacyTouchClipControl owner = control.owner;
        owner.hideMediumEndAnimations();
        owner.hideLargeEndAnimations();
        owner.relayoutPlayerView(false);

        // Next play animation
        if (!owner.isLandscape() || owner.getPlayer() == null || owner.getPlayer().getView() == null) {
            // No player view to animate: next media pending, show cast view
            owner.resetEndViews();
            owner.isNextMediaPending = true;
            owner.showCastView();
        } else {
            // The bounds are read before any animation starts, so the player view moves to where
            // the overlay container sits at this moment.
            View anchorView = ((MediaController) owner.mediaView).playerViews.overlayContainer;
            final int startLeft = anchorView.getLeft();
            final int startTop = anchorView.getTop();
            final int startRight = anchorView.getRight();
            final int startBottom = anchorView.getBottom();
            ViewGroup playerView = ((MediaController) owner.mediaView).getPlayerContainer();
            // Only a player container with at least two children has a second child to fade in;
            // otherwise the fade step is skipped.
            final View siblingView = playerView != null && playerView.getChildCount() >= 2
                    ? playerView.getChildAt(1) : null;

            AnimationCallbacks.Callback callback = new AnimationCallbacks.Callback() {
                @Override
                public final void onStart() {
                    if (siblingView != null) {
                        siblingView.animate().
                                setDuration(750).
                                alpha(1).
                                withLayer().
                                start();
                    }
                }

                @Override
                public final void onEnd() {
                    owner.isNextMediaPending = true;
                    owner.showCastView();
                    owner.largeEndView.setAlpha(1);
                }
            };

            // The large end view stays invisible during the move, and its alpha goes back to 1 in
            // the callback's onEnd, once the next media is pending and the cast view is shown.
            owner.largeEndView.setAlpha(0);
            ((ViewAnimationRunner) owner.mediaPlayer.getOverlay()).animateBounds(owner.getPlayer().getView(),
                    startLeft, startTop, startRight, startBottom, 750, true, callback);
        }
    }
}
