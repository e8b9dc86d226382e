/*
 * Menu item handler that selects, in the owner fragment's view model, the entry at baseId plus the
 * item's index.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

import android.view.MenuItem;

public final class EntryMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final ProfileFragment owner;
    public final int index;
    public final int baseId;

    public EntryMenuItemClickListener(ProfileFragment owner, int index, int baseId) {
        this.owner = owner;
        this.index = index;
        this.baseId = baseId;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        ProfileFragment owner = this.owner;
        int index = this.index;
        int baseId = this.baseId;
        ProfileFragment.Companion companion = ProfileFragment.Companion;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // For example, index 2 with baseId 3 selects entry 5. Returning true marks the click as
        // handled.
        owner.getViewModel().selectEntry(index + baseId);
        return true;
    }
}
