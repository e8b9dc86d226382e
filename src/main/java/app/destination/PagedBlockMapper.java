/*
 * Rebuilds the paged list of a paged block from a freshly loaded block, for use as a one-argument
 * function over Block values. The block is converted to a block model tagged with the captured
 * section code, entity type and entity id. The view model's factory then creates the new list from
 * that model.
 */
package app.destination;

import app.function.ThrowingFunction;
import app.layout.paging.BlockModelKt;
import app.layout.paging.PagedBlock;
import app.layout.paging.PagedBlockFactory;

import kotlin.jvm.internal.Intrinsics;

import com.obnomex.component.layout.model.Block;

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;

public final class PagedBlockMapper
        implements ThrowingFunction {
    public final PagedBlock pagedBlock;
    public final EntityLayoutViewModel viewModel;
    public final String sectionCode;
    public final String entityType;
    public final String entityId;

    @Override
    public final Object apply(Object object) {
        PagedBlock pagedBlock = this.pagedBlock;
        EntityLayoutViewModel entityLayoutViewModel = this.viewModel;
        String sectionCode = this.sectionCode;
        String entityType = this.entityType;
        String entityId = this.entityId;
        Block block = (Block)object;
        // A null captured value or a null block throws here with the named parameter, before any
        // factory call.
        Intrinsics.checkNotNullParameter(pagedBlock, "$pagedBlock");
        Intrinsics.checkNotNullParameter(entityLayoutViewModel, "this$0");
        Intrinsics.checkNotNullParameter(sectionCode, "$sectionCode");
        Intrinsics.checkNotNullParameter(entityType, "$entityType");
        Intrinsics.checkNotNullParameter(entityId, "$entityId");
        PagedBlockFactory pagedBlockFactory = entityLayoutViewModel.getBlockPagedListFactory();
        Intrinsics.checkNotNullExpressionValue(block, "block");
        // The copy keeps the original pagedBlock's block and selector index and swaps only the
        // list. The loaded block reaches the result only through the model built from it.
        return pagedBlock.copy(pagedBlock.getBlock(), pagedBlockFactory.create(BlockModelKt.toBlockModel(block, sectionCode, entityType, entityId)), pagedBlock.getSelectorIndex());
    }

    public PagedBlockMapper(PagedBlock pagedBlock, EntityLayoutViewModel entityLayoutViewModel, String sectionCode, String entityType, String entityId) {
        this.pagedBlock = pagedBlock;
        this.viewModel = entityLayoutViewModel;
        this.sectionCode = sectionCode;
        this.entityType = entityType;
        this.entityId = entityId;
    }
}
