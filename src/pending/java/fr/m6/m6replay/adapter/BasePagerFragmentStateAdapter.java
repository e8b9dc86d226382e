package fr.m6.m6replay.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStateManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;

import fr.m6.m6replay.callback.PagerFragmentStateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps its own map from position to live fragment alongside the superclass list, so getFragment
 * can reach pages. It also sends pager visibility states to pages that implement
 * PagerFragmentStateListener.
 */
public abstract class BasePagerFragmentStateAdapter extends FragmentStatePagerAdapter {

    public SparseArray<Object>         mFragments                  = new SparseArray<>();
    public Map<Integer, Integer> mFragmentVisibilityStates = new HashMap<>();

    public BasePagerFragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }

    public Fragment getFragment(int position) {
        return (Fragment)mFragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        // The transaction is created on first need and shared by every add and remove in one pager
        // update.
        if (mCurTransaction == null) {
            FragmentManager fm = mFragmentManager;
            mCurTransaction = new BackStackRecord(fm);
        }

        // Pad with nulls so the set call below cannot go out of bounds.
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }

        // Save the state of the fragment so it can be restored when it is recreated
        Fragment.SavedState savedState = null;
        if (fragment.isAdded()) {
            // State is saved only for a fragment registered in the manager's active store under
            // its mWho. A mismatch is reported through the manager instead.
            FragmentStateManager fragmentStateManager = mFragmentManager.mFragmentStore.mActive.get(fragment.mWho);
            if (fragmentStateManager == null || !fragmentStateManager.mFragment.equals(fragment)) {
                mFragmentManager.throwException(new IllegalStateException("Fragment " + fragment
                        + " is not currently in the FragmentManager"));
            } else if (fragmentStateManager.mFragment.mState > -1) {
                Bundle bundle = fragmentStateManager.saveBasicState();
                if (bundle != null) {
                    savedState = new Fragment.SavedState(bundle);
                }
            }
        }
        mSavedState.set(position, savedState);
        // Delete current fragment reference in super
        super.mFragments.set(position, null);

        mCurTransaction.remove(fragment);

        if (fragment.equals(mCurrentPrimaryItem)) {
            mCurrentPrimaryItem = null;
        }

        // Drops the page from this adapter's map, so getFragment returns null for it from now on.
        mFragments.remove(position);
    }



    public abstract Fragment createFragment(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, it is reused.
        // This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        Fragment fragment = null;
        if (super.mFragments.size() > position) {
            fragment = super.mFragments.get(position);
        }

        if (fragment == null) {
            if (mCurTransaction == null) {
                FragmentManager fm = mFragmentManager;
                mCurTransaction = new BackStackRecord(fm);
            }

            fragment = createFragment(position);
            if (fragment instanceof PagerFragmentStateListener) {
                // A new fragment gets the last state recorded for its position, or 1 if none was
                // recorded. A recreated page then starts in the state it had before.
                int currentState = mFragmentVisibilityStates.containsKey(position) ? mFragmentVisibilityStates.get(position) : 1;
                ((PagerFragmentStateListener) fragment).onPagerFragmentStateChanged(currentState);
            }

            if (mSavedState.size() > position) {
                Fragment.SavedState fss = mSavedState.get(position);
                if (fss != null) {
                    fragment.setInitialSavedState(fss);
                }
            }
            // Pad with nulls so the set call below cannot go out of bounds.
            while (super.mFragments.size() <= position) {
                super.mFragments.add(null);
            }
            fragment.setMenuVisibility(false);
            if (mBehavior == BEHAVIOR_SET_USER_VISIBLE_HINT) {
                fragment.setUserVisibleHint(false);
            }

            super.mFragments.set(position, fragment);
            mCurTransaction.add(container.getId(), fragment);

            // Under this behavior new pages are capped at STARTED.
            if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }

        // Reused fragments are registered too, so pages restored by the fragment manager are
        // reachable through getFragment.
        mFragments.put(position, fragment);
        return fragment;
    }

    /**
     * The target position gets 3 while animating and 2 once settled. The old position gets 4 once
     * settled. Every other page gets 1 while animating and 5 otherwise.
     */
    public void notifyFragmentsStateChange(int oldPosition, int position, boolean isAnimating) {
        int newState;
        for (int i = 0; i < getCount(); i++) {
            Fragment pageFragment = getFragment(i);
            if (i == position && isAnimating) {
                newState = 3;
            } else if (i == position) {
                newState = 2;
            } else if (i == oldPosition && !isAnimating) {
                newState = 4;
            } else if (isAnimating) {
                newState = 1;
            } else {
                newState = 5;
            }
            // States are recorded even for pages that are not instantiated, so instantiateItem can
            // apply them later. Listeners are called only when a page's state changes.
            Integer previousState = mFragmentVisibilityStates.put(i, newState);
            if ((previousState == null || previousState != newState)
                    && pageFragment instanceof PagerFragmentStateListener) {
                ((PagerFragmentStateListener)pageFragment).onPagerFragmentStateChanged(newState);
            }
        }
    }


}
