package fr.m6.m6replay.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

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
        // The library's own destroyItem saves the page state and removes it in the current
        // transaction.
        super.destroyItem(container, position, object);

        // Drops the page from this adapter's map, so getFragment returns null for it from now on.
        mFragments.remove(position);
    }



    public abstract Fragment createFragment(int position);

    @Override
    public Fragment getItem(int position) {
            Fragment fragment = createFragment(position);
            if (fragment instanceof PagerFragmentStateListener) {
                // A new fragment gets the last state recorded for its position, or 1 if none was
                // recorded. A recreated page then starts in the state it had before.
                int currentState = mFragmentVisibilityStates.containsKey(position) ? mFragmentVisibilityStates.get(position) : 1;
                ((PagerFragmentStateListener) fragment).onPagerFragmentStateChanged(currentState);
            }

            return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, it is reused.
        // This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        // Otherwise the library's instantiateItem creates it through getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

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
