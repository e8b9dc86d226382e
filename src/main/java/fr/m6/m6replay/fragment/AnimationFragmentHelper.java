/*
 * Drives a fragment's enter and exit animations with one-shot overrides. Callers set
 * mNextFragmentAnimResId, mNextFragmentAnimDuration or mNextEnterFragmentAnimTranslationZ before a
 * transition; onCreateAnimation consumes and clears the first two, loads the animation and
 * attaches a listener that applies and later restores the Z override and then runs queued end
 * runnables. prepareChildrenForNextAnimation pushes a duration down the tree of child fragments.
 */
package fr.m6.m6replay.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import fr.m6.m6replay.animation.SimpleAnimationListener;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.List;

public class AnimationFragmentHelper {
    public interface Listener {
        void setNextFragmentAnimation(Integer animResId, Long duration);

        void prepareChildrenForNextAnimation(long duration);
    }

    public Fragment mFragment;

    /**
     * Last animation created, cleared when it ends; BaseAnimationFragment reads it to tell whether
     * a transition is running.
     */
    public Animation mCurrentAnimation;
    public Integer mNextFragmentAnimResId;
    public Long mNextFragmentAnimDuration = null;
    public Float mNextEnterFragmentAnimTranslationZ = null;

    /**
     * Runnables to run once when the current animation ends; each end runs them and empties the
     * list.
     */
    public List<Runnable> mEndAnimationRunnableList = new ArrayList<>();

    public AnimationFragmentHelper(Fragment fragment) {
        mFragment = fragment;
    }

    public Animation onCreateAnimation(final boolean enter, int nextAnim) {
        // The override replaces the nextAnim passed in, and both overrides are cleared before use,
        // so they affect one transition only. Example: override id A with duration 300 makes this
        // call load A for 300 ms, while the next call uses its nextAnim as given.
        if (mNextFragmentAnimResId != null) {
            nextAnim = mNextFragmentAnimResId;
        }

        Long nextDuration = mNextFragmentAnimDuration;

        mNextFragmentAnimResId = null;
        mNextFragmentAnimDuration = null;

        Animation animation = null;
        // A non-positive resource id returns null so the caller can fall back to its default
        // animation.
        if (nextAnim > 0) {
            animation = AnimationUtils.loadAnimation(mFragment.getContext(), nextAnim);

            if (nextDuration != null) {
                animation.setDuration(nextDuration);
            }

            animation.setAnimationListener(new SimpleAnimationListener() {

                private float mOldTranslationZ;
                private boolean mTranslationZOverridden;

                @Override
                public void onAnimationStart(Animation animation) {
                    // The Z override applies to entering fragments only; the old value is saved
                    // for restoration and the override is consumed so a later entry is unaffected.
                    if (enter) {
                        if (mNextEnterFragmentAnimTranslationZ != null && mFragment.getView() != null) {
                            mOldTranslationZ = mFragment.getView().getTranslationZ();
                            mTranslationZOverridden = true;
                            mFragment.getView().setTranslationZ(mNextEnterFragmentAnimTranslationZ);
                            mNextEnterFragmentAnimTranslationZ = null;
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCurrentAnimation = null;

                    // Reset translation Z
                    if (enter && mTranslationZOverridden && mFragment.getView() != null) {
                        mFragment.getView().setTranslationZ(mOldTranslationZ);
                    }

                    // Run runnables
                    List<Runnable> runnableList = new ArrayList<>(mEndAnimationRunnableList);
                    // The list was copied before this clear, so runnables queued while the loop
                    // runs wait for the next animation end and the loop never iterates a list
                    // being modified.
                    mEndAnimationRunnableList.clear();
                    for (Runnable runnable : runnableList) {
                        runnable.run();
                    }
                }

            });

            mCurrentAnimation = animation;
        }

        return animation;
    }

    /**
     * Gives each child fragment that implements Listener R.anim.none with the given duration, then
     * recurses into that child's own children, so the whole subtree is prepared for the next
     * transition.
     */
    public void prepareChildrenForNextAnimation(long duration) {
        List<Fragment> fragmentList = mFragment.getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof Listener) {
                    ((Listener) fragment).setNextFragmentAnimation(R.anim.none, duration);
                    ((Listener) fragment).prepareChildrenForNextAnimation(duration);
                }
            }
        }
    }
}
