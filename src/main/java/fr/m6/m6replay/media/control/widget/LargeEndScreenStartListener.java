/*
 * Listener for the large end screen's drop-in animation, installed by ControlsRevealCallback. It
 * disables the title container's vertical scrollbar while the animator runs and enables it again
 * at the end. A cancel clears the screen's pendingAnimator and resets its views. The callback
 * field is always null with this constructor, so no callback is ever invoked.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;

import fr.m6.m6replay.animation.SimpleAnimatorListener;

public final class LargeEndScreenStartListener extends SimpleAnimatorListener {

    public final LargeEndScreenView screen;
    public final MediaControl.ActionCallback callback;

    public LargeEndScreenStartListener(LargeEndScreenView screen) {
        this.screen = screen;
        callback = null;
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
        screen.pendingAnimator = null;
        screen.resetViews();
    }
}
