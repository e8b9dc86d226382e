package fr.m6.m6replay.media.anim.bounds;

import android.view.View;
import android.view.animation.Animation;

/**
 * Bounds presenter that moves views with a {@link BoundsAnimation}. mMap holds the animation
 * running on each view; a view that reaches its bounds stays locked there by mBoundsLocker.
 */
public class AnimationBoundsPresenter extends AbstractAnimatedBoundsPresenter<Animation> {

    @Override
    public boolean isAnimating(View view) {
        return mMap.containsKey(view);
    }

    /**
     * The animation is taken out of mMap before it is cancelled, so its end callback does not lock
     * the bounds it was heading to.
     */
    @Override
    public void cancel(View view) {
        Animation animation = mMap.remove(view);
        if (animation != null) {
            animation.cancel();
            view.clearAnimation();
        }
        super.cancel(view);
    }

    /**
     * Relays the animation's start and end to the caller's callback. A run that ends without being
     * cancelled locks the view at the animation's end bounds.
     */
    public static class AnimationBoundsPresenterAnimationListener implements Animation.AnimationListener {
        public final AnimationBoundsPresenter mPresenter;
        public final BoundsPresenter.Callback mCallback;
        public final View mView;

        public AnimationBoundsPresenterAnimationListener(AnimationBoundsPresenter presenter, BoundsPresenter.Callback callback, View view) {
            mPresenter = presenter;
            mCallback = callback;
            mView = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (mCallback != null) {
                mCallback.onAnimationStart();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            BoundsAnimation boundsAnimation = (BoundsAnimation) animation;
            if (!boundsAnimation.mCanceled && mPresenter.mMap.get(mView) == animation) {
                mPresenter.mMap.remove(mView);
                mPresenter.mBoundsLocker.lock(mView, boundsAnimation.endLeft, boundsAnimation.endTop,
                        boundsAnimation.endRight, boundsAnimation.endBottom);
            }
            if (mCallback != null) {
                mCallback.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
