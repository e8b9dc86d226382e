/*
 * Routes a primary action click to EntityLayoutViewModel.onItemAction as a two-argument function
 * of the owning PagedBlock and the clicked Item.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for primary action click.
 */
class BlockItemPrimaryActionClickRef(private val viewModel: EntityLayoutViewModel) : Function2<PagedBlock, Item, Unit> {
    override fun invoke(pagedBlock: PagedBlock, item: Item) {
        viewModel.onItemAction(pagedBlock, item)
    }
}
