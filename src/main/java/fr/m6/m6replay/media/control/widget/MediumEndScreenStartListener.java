/*
 * Listener for the medium end screen's start animation. The callback is always null with this
 * constructor, so it only does bookkeeping: each end clears the screen's pendingAnimator, and a
 * cancel puts the screen back at zero translation and full alpha.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;

import fr.m6.m6replay.animation.SimpleAnimatorListener;

public final class MediumEndScreenStartListener extends SimpleAnimatorListener {

    public final MediumEndScreenView screen;
    public final MediaControl.ActionCallback callback;

    public MediumEndScreenStartListener(MediumEndScreenView screen) {
        this.screen = screen;
        callback = null;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        canceled = false;
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (callback != null && !canceled) {
            callback.onEnd();
        }
        screen.pendingAnimator = null;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        canceled = true;
        screen.setTranslationY(0);
        screen.setAlpha(1);
    }
}
