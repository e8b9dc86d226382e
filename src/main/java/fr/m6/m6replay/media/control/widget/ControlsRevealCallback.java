/*
 * Callback for the large end screen's reveal, run around an animation of the player view. On start
 * it dims the target view to 0.74 alpha, fading over 750 ms when showing and jumping at once when
 * not. On end, only when showing, it builds the large end screen's drop-in animation, stores it as
 * the screen's pendingAnimator and starts it. In both cases it makes the large end screen fully
 * opaque at the end.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.animation.AnimationCallbacks;

public final class ControlsRevealCallback implements AnimationCallbacks.Callback {

    public final LegacyTouchClipControl control;
    public final View target;
    public final boolean show;

    public ControlsRevealCallback(LegacyTouchClipControl control, View target, boolean show) {
        this.control = control;
        this.target = target;
        this.show = show;
    }

    @Override
    public final void onStart() {
        if (target != null) {
            if (show) {
                target.setAlpha(1);
                target.animate().setDuration(750L).alpha(0.74f).withLayer().start();
            } else {
                target.setAlpha(0.74f);
            }
        }
    }

    @Override
    public final void onEnd() {
        LargeEndScreenView largeEndView = control.largeEndView;
        long dropInDuration = 0L;
        if (show) {
            dropInDuration = 750L;
        }
        // The drop-in animation is built only when showing, since the duration stays 0 otherwise.
        if (dropInDuration > 0L) {
            AnimatorSet animatorSet = new AnimatorSet();

            AnimatorSet titlesSet = new AnimatorSet();
            // With 750 ms, integer division gives these delays: the second title 93 ms, the
            // caption 93 ms, share 187 ms and the small restart button 375 ms after their set
            // starts.
            long titleDelay = dropInDuration / 8L;
            titlesSet.playTogether(
                    largeEndView.createDropInAnimator(largeEndView.programTitleView, dropInDuration, 0L),
                    largeEndView.createDropInAnimator(largeEndView.mediaTitleView, dropInDuration, titleDelay));

            AnimatorSet itemsSet = new AnimatorSet();
            itemsSet.playTogether(
                    largeEndView.createDropInDpAnimator(largeEndView.mediaDescriptionView, dropInDuration, 0L),
                    largeEndView.createDropInDpAnimator(largeEndView.captionView, dropInDuration, titleDelay),
                    largeEndView.createDropInDpAnimator(largeEndView.shareView, dropInDuration, dropInDuration / 4L),
                    largeEndView.createDropInDpAnimator(largeEndView.restartSmallView, dropInDuration, dropInDuration / 2L));

            largeEndView.buttonsGroup.setAlpha(0f);
            Animator fadeIn = ObjectAnimator.ofFloat(largeEndView.buttonsGroup, View.ALPHA, 1f).setDuration(dropInDuration);

            // Items and background start at 60% of the duration
            long itemsDelay = dropInDuration / 10L * 6L;
            itemsSet.setStartDelay(itemsDelay);
            fadeIn.setStartDelay(itemsDelay);

            animatorSet.playTogether(titlesSet, itemsSet, fadeIn);
            animatorSet.addListener(new LargeEndScreenStartListener(largeEndView));
            // The set is stored before it starts, so LargeEndScreenStartListener can clear the
            // reference and reset the views if it gets cancelled.
            largeEndView.pendingAnimator = animatorSet;
            animatorSet.start();
        }
        control.largeEndView.setAlpha(1);
    }
}
