/*
 * Fragment base that routes animations through an AnimationFragmentHelper:
 * setNextFragmentAnimation stores the one-shot override the helper consumes in onCreateAnimation,
 * whose result is used when non-null, otherwise the superclass default.
 */
package fr.m6.m6replay.fragment;

import android.view.animation.Animation;

public class BaseAnimationFragment extends BaseFragment
        implements AnimationFragmentHelper.Listener {

    public AnimationFragmentHelper mAnimationFragmentHelper = new AnimationFragmentHelper(this);

    @Override
    public void setNextFragmentAnimation(Integer animResId, Long duration) {
        mAnimationFragmentHelper.mNextFragmentAnimResId = animResId;
        mAnimationFragmentHelper.mNextFragmentAnimDuration = duration;
    }

    @Override
    public void prepareChildrenForNextAnimation(long duration) {
        mAnimationFragmentHelper.prepareChildrenForNextAnimation(duration);
    }

    /**
     * True only between the animation's start and end; false before its first frame, after it
     * finishes, or when none was created.
     */
    public boolean isFragmentAnimationRunning() {
        return mAnimationFragmentHelper.mCurrentAnimation != null &&
                mAnimationFragmentHelper.mCurrentAnimation.hasStarted() &&
                !mAnimationFragmentHelper.mCurrentAnimation.hasEnded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping queued runnables here keeps them from running against a destroyed view if the
        // animation ends afterwards.
        mAnimationFragmentHelper.mEndAnimationRunnableList.clear();
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation animation = mAnimationFragmentHelper.onCreateAnimation(enter, nextAnim);
        // A null result means no animation id resolved, so the framework default is used.
        if (animation != null) {
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

}
