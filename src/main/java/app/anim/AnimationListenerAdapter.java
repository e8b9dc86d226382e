package app.anim;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose callbacks do nothing, so that a listener overrides only
 * the ones it needs.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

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
     * True when the animation ended through CancelableAnimation.cancel() rather than by running out.
     */
    protected static boolean isCanceled(Animation animation) {
        return animation instanceof CancelableAnimation && !((CancelableAnimation) animation).isActive();
    }
}
