package app.destination;

import app.function.ThrowingFunction;

import kotlin.jvm.internal.Intrinsics;

import com.obnomex.component.layout.model.Block;

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;

/**
 * Turns a loaded block into a block change for a selector click. All captured strings and the
 * block must be non-null, or the checks throw.
 */
public final class EntityLayoutBlockMapper
        implements ThrowingFunction {
    public final EntityLayoutViewModel.UserAction.BlockSelectorClick action;
    public final EntityLayoutViewModel viewModel;
    public final String sectionCode;
    public final String entityType;
    public final String entityId;
    public final int position;

    @Override
    public final Object apply(Object object) {
        EntityLayoutViewModel.UserAction.BlockSelectorClick blockSelectorClick = this.action;
        EntityLayoutViewModel entityLayoutViewModel = this.viewModel;
        String string2 = this.sectionCode;
        String string3 = this.entityType;
        String string4 = this.entityId;
        int n = this.position;
        Block block = (Block)object;
        Intrinsics.checkNotNullParameter((Object)blockSelectorClick, "$this_execute");
        Intrinsics.checkNotNullParameter((Object)entityLayoutViewModel, "this$0");
        Intrinsics.checkNotNullParameter((Object)string2, "$sectionCode");
        Intrinsics.checkNotNullParameter((Object)string3, "$entityType");
        Intrinsics.checkNotNullParameter((Object)string4, "$entityId");
        Intrinsics.checkNotNullExpressionValue((Object)block, "it");
        // selectorIndex is read from the click action when this runs, not when the mapper is
        // built.
        int n2 = blockSelectorClick.getSelectorIndex();
        // The captured position and the selector index are passed along with the new block.
        return EntityLayoutViewModel.Companion.createBlockChange(blockSelectorClick, entityLayoutViewModel, string2, string3, string4, n, block, n2);
    }

    public EntityLayoutBlockMapper(EntityLayoutViewModel.UserAction.BlockSelectorClick blockSelectorClick, EntityLayoutViewModel entityLayoutViewModel, String string2, String string3, String string4, int n) {
        this.action = blockSelectorClick;
        this.viewModel = entityLayoutViewModel;
        this.sectionCode = string2;
        this.entityType = string3;
        this.entityId = string4;
        this.position = n;
    }
}
