/*
 * Adapts a selector click into a two-argument function that passes the PagedBlock and the chosen
 * position straight to EntityLayoutViewModel.onBlockSelectorClick.
 */
package app.destination

import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for block selector click.
 */
class BlockSelectorClickRef(private val viewModel: EntityLayoutViewModel) : Function2<PagedBlock, Int, Unit> {
    override fun invoke(pagedBlock: PagedBlock, position: Int) {
        viewModel.onBlockSelectorClick(pagedBlock, position)
    }
}
