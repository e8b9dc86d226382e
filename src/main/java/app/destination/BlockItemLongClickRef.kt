/*
 * Forwards an item long click, with its owning PagedBlock, to
 * EntityLayoutViewModel.onItemLongClick and returns that call's Boolean result unchanged to the
 * caller.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for item long click.
 */
class BlockItemLongClickRef(private val viewModel: EntityLayoutViewModel) : Function2<PagedBlock, Item, Boolean> {
    override fun invoke(pagedBlock: PagedBlock, item: Item): Boolean =
        viewModel.onItemLongClick(pagedBlock, item)
}
