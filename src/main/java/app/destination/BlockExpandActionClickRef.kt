/*
 * Lets a handler that holds only a function type send the expand click for a PagedBlock to
 * EntityLayoutViewModel.openBlockInGrid.
 */
package app.destination

import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for expand action click.
 */
class BlockExpandActionClickRef(private val viewModel: EntityLayoutViewModel) : Function1<PagedBlock, Unit> {
    override fun invoke(pagedBlock: PagedBlock) {
        viewModel.openBlockInGrid(pagedBlock)
    }
}
