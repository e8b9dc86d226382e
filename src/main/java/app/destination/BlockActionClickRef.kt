/*
 * Adapts a block-level action click into a one-argument function that forwards the clicked
 * PagedBlock to EntityLayoutViewModel.onBlockAction.
 */
package app.destination

import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for block action click.
 */
class BlockActionClickRef(private val viewModel: EntityLayoutViewModel) : Function1<PagedBlock, Unit> {
    override fun invoke(pagedBlock: PagedBlock) {
        viewModel.onBlockAction(pagedBlock)
    }
}
