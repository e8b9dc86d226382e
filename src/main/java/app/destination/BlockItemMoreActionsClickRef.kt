/*
 * Routes a more-actions click on an item to EntityLayoutViewModel.onItemTapped, passing the owning
 * PagedBlock along with the clicked Item.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for item more actions click.
 */
class BlockItemMoreActionsClickRef(private val viewModel: EntityLayoutViewModel) : Function2<PagedBlock, Item, Unit> {
    override fun invoke(pagedBlock: PagedBlock, item: Item) {
        viewModel.onItemTapped(pagedBlock, item)
    }
}
