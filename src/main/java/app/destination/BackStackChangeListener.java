/*
 * Watches a child fragment manager's back stack and lifts the navigation lock held by the host
 * fragment once the back stack drops below the locked depth.
 */
package app.destination;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

public final class BackStackChangeListener
        implements FragmentManager.OnBackStackChangedListener {
    public final TargetNavigationFragment host;

    @Override
    public final void onBackStackChanged() {
        TargetNavigationFragment targetNavigationFragment = this.host;
        TargetNavigationFragment.Companion companion = TargetNavigationFragment.Companion;
        Intrinsics.checkNotNullParameter(targetNavigationFragment, "this$0");
        Number lockedLevelValue = targetNavigationFragment.lockBackstackLevel;
        // A null lock means nothing is locked, and the change is ignored. Example: with lock 3,
        // the entry count drops to 2, so the lock is cleared and navigation is shown again; at a
        // count of 3 or more the lock stays.
        if (lockedLevelValue != null) {
            int lockedLevel = lockedLevelValue.intValue();
            int numberOfFragments = targetNavigationFragment.getChildFragmentManager().getBackStackEntryCount();

            if (numberOfFragments < lockedLevel) {
                targetNavigationFragment.lockBackstackLevel = null;
                targetNavigationFragment.updateNavigationVisibility(true);
            }
        }
    }

    public BackStackChangeListener(TargetNavigationFragment targetNavigationFragment) {
        this.host = targetNavigationFragment;
    }
}
