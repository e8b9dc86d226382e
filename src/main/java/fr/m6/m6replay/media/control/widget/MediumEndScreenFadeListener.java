/*
 * Listener for the medium end screen's exit animation. The optional callback gets onStart at every
 * start and onEnd only when the end was not cancelled. The screen's exitAnimator reference is
 * cleared at every end, cancelled or not. A cancel puts the screen back at zero translation and
 * full alpha.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;

import fr.m6.m6replay.animation.SimpleAnimatorListener;

public final class MediumEndScreenFadeListener extends SimpleAnimatorListener {

    public final MediumEndScreenView screen;
    public final MediaControl.ActionCallback callback;

    public MediumEndScreenFadeListener(MediumEndScreenView screen, MediaControl.ActionCallback callback) {
        this.screen = screen;
        this.callback = callback;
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
        screen.exitAnimator = null;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        canceled = true;
        screen.setTranslationY(0);
        screen.setAlpha(1);
    }
}
