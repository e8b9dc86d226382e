/*
 * Menu item handler that reports a top navigation entry to the entity layout view model, using the
 * sum of two captured indexes as the entry position.
 */
package app.destination;

import android.view.MenuItem;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutDelegate;

public final class MenuItemClickListener
        implements MenuItem.OnMenuItemClickListener {
    public final EntityLayoutDelegate delegate;
    public final int baseIndex;
    public final int offset;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        EntityLayoutDelegate entityLayoutDelegate = this.delegate;
        int baseIndex = this.baseIndex;
        int offset = this.offset;
        Intrinsics.checkNotNullParameter(entityLayoutDelegate, "this$0");
        // Example: baseIndex 1 and offset 3 report entry 4. Returning true marks the click as
        // handled.
        entityLayoutDelegate.viewModel.onTopNavEntryClick(baseIndex + offset);
        return true;
    }

    public MenuItemClickListener(EntityLayoutDelegate entityLayoutDelegate, int baseIndex, int offset) {
        this.delegate = entityLayoutDelegate;
        this.baseIndex = baseIndex;
        this.offset = offset;
    }
}
