/*
 * Exposes EntityLayoutViewModel.onItemSecondaryActionAt as a three-argument function of the owning
 * PagedBlock, the clicked Item and the index of the chosen action link within that item.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for item action link click.
 */
class BlockItemActionLinkClickRef(private val viewModel: EntityLayoutViewModel) : Function3<PagedBlock, Item, Int, Unit> {
    override fun invoke(pagedBlock: PagedBlock, item: Item, index: Int) {
        viewModel.onItemSecondaryActionAt(pagedBlock, item, index)
    }
}
