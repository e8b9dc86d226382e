package app.browse;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.progress.ProgressListener;
import fr.m6.m6replay.adapter.BasePagerFragmentStateAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment pager whose pages receive their pager state through ProgressListener.notifyProgress.
 * The states are those of BasePagerFragmentStateAdapter.notifyFragmentsStateChange; onPageChanged
 * is another name for it.
 */
public abstract class BasePagerAdapter extends BasePagerFragmentStateAdapter {

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = super.getItem(position);
        if (fragment instanceof ProgressListener) {
            // A new page starts in the last state recorded for its position, or 1.
            Integer state = mFragmentVisibilityStates.get(position);
            ((ProgressListener) fragment).notifyProgress(state != null ? state : 1);
        }
        return fragment;
    }

    public void onPageChanged(int oldPosition, int position, boolean isAnimating) {
        notifyFragmentsStateChange(oldPosition, position, isAnimating);
    }

    @Override
    public void notifyFragmentsStateChange(int oldPosition, int position, boolean isAnimating) {
        Map<Integer, Integer> previousStates = new HashMap<>(mFragmentVisibilityStates);
        super.notifyFragmentsStateChange(oldPosition, position, isAnimating);
        for (int i = 0; i < getCount(); i++) {
            Integer newState = mFragmentVisibilityStates.get(i);
            Fragment pageFragment = getFragment(i);
            // Like PagerFragmentStateListener pages, a page hears only a change of its state.
            if (newState != null && !newState.equals(previousStates.get(i)) && pageFragment instanceof ProgressListener) {
                ((ProgressListener) pageFragment).notifyProgress(newState);
            }
        }
    }
}
