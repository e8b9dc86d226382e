/*
 * Base fragment that sends its enter and exit animations through one FragmentAnimationHelper.
 * setAnimationOverride stores a resource and duration that replace only the next animation.
 * onCreateAnimation asks the helper first and falls back to the framework result when the helper
 * returns null. setChildDuration passes a duration down to the child fragments that are
 * AnimationHosts.
 */
package fr.m6.m6replay.fragment;

import android.view.animation.Animation;

public class AnimatedFragment extends ThemedFragment implements FragmentAnimationHelper.AnimationHost {
    public FragmentAnimationHelper animationHelper = new FragmentAnimationHelper(this);

    @Override
    public final void setAnimationOverride(Integer res, Long duration) {
        this.animationHelper.animationResOverride = res;
        this.animationHelper.durationOverride = duration;
    }

    public final boolean isAnimating() {
        // True only between start and end; an animation that has been created but not started yet
        // counts as not animating.
        return this.animationHelper.currentAnimation != null && this.animationHelper.currentAnimation.hasStarted() && !this.animationHelper.currentAnimation.hasEnded();
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation a = this.animationHelper.createAnimation(enter, nextAnim);
        return a == null ? super.onCreateAnimation(transit, enter, nextAnim) : a;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the actions waiting for the animation to end, so a later animation end does not
        // run them.
        this.animationHelper.pendingActions.clear();
    }

    @Override
    public final void setChildDuration(long duration) {
        this.animationHelper.setDurationForChildren(duration);
    }
}
