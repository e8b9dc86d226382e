/*
 * Gives pager-hosted animation fragments a pager-state listener that ignores each state change
 * unless a subclass overrides it.
 */
package fr.m6.m6replay.fragment.home;

import fr.m6.m6replay.callback.PagerFragmentStateListener;
import fr.m6.m6replay.fragment.BaseAnimationFragment;

public abstract class BaseStatePagerFragment extends BaseAnimationFragment implements PagerFragmentStateListener {
    @Override
    public void onPagerFragmentStateChanged(int state) {
        // do nothing
    }
}
