/*
 * Listener for the large end screen's fade animation. While the animator runs, the title
 * container's vertical scrollbar is disabled, and it is enabled again at the end. The optional
 * callback gets onStart at every start and onEnd only for an end that was not cancelled. A cancel
 * clears the screen's fadeAnimator and resets its views. Android calls onAnimationCancel before
 * onAnimationEnd, so the canceled flag is already set when the end arrives.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;

import fr.m6.m6replay.animation.SimpleAnimatorListener;

public final class LargeEndScreenFadeListener extends SimpleAnimatorListener {

    public final LargeEndScreenView screen;
    public final MediaControl.ActionCallback callback;

    public LargeEndScreenFadeListener(LargeEndScreenView screen, MediaControl.ActionCallback callback) {
        this.screen = screen;
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        canceled = false;
        screen.titleContainer.setVerticalScrollBarEnabled(false);
        screen.titleContainer.invalidate();
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        screen.titleContainer.setVerticalScrollBarEnabled(true);
        if (callback != null && !canceled) {
            callback.onEnd();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        canceled = true;
        screen.fadeAnimator = null;
        screen.resetViews();
    }
}
