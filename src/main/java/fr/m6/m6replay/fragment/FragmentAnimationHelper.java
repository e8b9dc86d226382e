/*
 * Per-fragment animation state shared by AnimatedFragment, FragmentAnimationListener and the
 * runnables that defer work. createAnimation builds the next animation, applying one-shot resource
 * and duration overrides, and records it as current. The listener it attaches clears the current
 * animation and runs pendingActions when the animation ends. setDurationForChildren pushes an
 * override down the whole tree of child fragments.
 */
package fr.m6.m6replay.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FragmentAnimationHelper {
    public Fragment fragment;
    /**
     * Set by createAnimation and set back to null by FragmentAnimationListener when the animation
     * ends; AnimatedFragment.isAnimating reads it.
     */
    public Animation currentAnimation;
    public Integer animationResOverride;
    public Long durationOverride = null;
    /**
     * A translationZ value that FragmentAnimationListener applies at the next enter animation's
     * start and then clears.
     */
    public Float pendingAlpha = null;
    /**
     * Work queued while an animation runs; the listener runs it and empties the list at the
     * animation's end.
     */
    public ArrayList<Runnable> pendingActions = new ArrayList<>();

    public FragmentAnimationHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Overrides last for one call only: both are reset even when no animation is made. Example: an
     * override of R.anim.none with 300 ms loads that resource with a 300 ms duration, and the next
     * call uses defaultRes with its own duration again. A resource of 0 returns null, so the
     * fragment falls back to the framework animation.
     */
    public final Animation createAnimation(boolean enter, int defaultRes) {
        int resId = animationResOverride == null ? defaultRes : animationResOverride;
        Long duration = durationOverride;
        this.animationResOverride = null;
        this.durationOverride = null;
        if (resId > 0) {
            Animation anim = AnimationUtils.loadAnimation(this.fragment.getContext(), resId);
            if (duration != null) {
                anim.setDuration(duration);
            }

            anim.setAnimationListener(new FragmentAnimationListener(this, enter));
            this.currentAnimation = anim;
            return anim;
        } else {
            return null;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void setDurationForChildren(long duration) {
        // The null check guards against a null list from the child manager.
        List<Fragment> children = this.fragment.getChildFragmentManager().getFragments();
        if (children != null) {
            Iterator i = children.iterator();

            while (i.hasNext()) {
                Fragment frag = (Fragment)i.next();
                if (frag instanceof FragmentAnimationHelper.AnimationHost) {
                    ((AnimationHost)frag).setAnimationOverride(R.anim.none, duration);
                    ((AnimationHost)frag).setChildDuration(duration);
                }
            }
        }

    }

    public interface AnimationHost {
        void setAnimationOverride(Integer res, Long duration);
        void setChildDuration(long duration);
    }
}
