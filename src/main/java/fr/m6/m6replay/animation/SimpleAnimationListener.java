/*
 * Gives empty Animation listener callbacks so subclasses override only what they need, and checks
 * for a cancel recorded by BetterAnimation.
 */
package fr.m6.m6replay.animation;

import android.view.animation.Animation;

public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * False for any other Animation type.
     */
    public boolean isCanceled(Animation animation) {
        return animation instanceof BetterAnimation && ((BetterAnimation) animation).mCanceled;
    }
}
