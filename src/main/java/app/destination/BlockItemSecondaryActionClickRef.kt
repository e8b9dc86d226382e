/*
 * Exposes EntityLayoutViewModel.onItemActionAt as a three-argument function of the owning
 * PagedBlock, the clicked Item and the index of the chosen action among that item's actions.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for secondary action click.
 */
class BlockItemSecondaryActionClickRef(private val viewModel: EntityLayoutViewModel) : Function3<PagedBlock, Item, Int, Unit> {

    override fun invoke(pagedBlock: PagedBlock, item: Item, index: Int) {
        viewModel.onItemActionAt(pagedBlock, item, index)
    }
}
