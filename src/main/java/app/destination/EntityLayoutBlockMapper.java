/*
 * Maps a block loaded after a block selector click into the view model's block change. It carries
 * the click, the view model, and the section, entity and position values captured at construction.
 * It serves as a one-argument function whose input must be a Block.
 */
package app.destination;

import app.function.ThrowingFunction;

import kotlin.jvm.internal.Intrinsics;

import com.obnomex.component.layout.model.Block;

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;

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
        // Copying the fields into locals and checking them with Intrinsics makes a null captured
        // value or a null block fail at once with a named exception, rather than failing inside
        // createBlockChange.
        EntityLayoutViewModel.UserAction.BlockSelectorClick blockSelectorClick = this.action;
        EntityLayoutViewModel entityLayoutViewModel = this.viewModel;
        String sectionCode = this.sectionCode;
        String entityType = this.entityType;
        String entityId = this.entityId;
        int position = this.position;
        Block block = (Block)object;
        Intrinsics.checkNotNullParameter(blockSelectorClick, "$this_execute");
        Intrinsics.checkNotNullParameter(entityLayoutViewModel, "this$0");
        Intrinsics.checkNotNullParameter(sectionCode, "$sectionCode");
        Intrinsics.checkNotNullParameter(entityType, "$entityType");
        Intrinsics.checkNotNullParameter(entityId, "$entityId");
        Intrinsics.checkNotNullExpressionValue(block, "it");
        // The selector index is read from the click when apply runs and is passed alongside the
        // click, so the change reflects which selector entry was tapped.
        int selectorIndex = blockSelectorClick.getSelectorIndex();
        return EntityLayoutViewModel.Companion.createBlockChange(blockSelectorClick, entityLayoutViewModel, sectionCode, entityType, entityId, position, block, selectorIndex);
    }

    public EntityLayoutBlockMapper(EntityLayoutViewModel.UserAction.BlockSelectorClick blockSelectorClick, EntityLayoutViewModel entityLayoutViewModel, String sectionCode, String entityType, String entityId, int position) {
        this.action = blockSelectorClick;
        this.viewModel = entityLayoutViewModel;
        this.sectionCode = sectionCode;
        this.entityType = entityType;
        this.entityId = entityId;
        this.position = position;
    }
}
