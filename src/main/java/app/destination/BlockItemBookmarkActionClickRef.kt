/*
 * Turns a bookmark click into a two-argument function that hands the owning PagedBlock and the
 * clicked Item to EntityLayoutViewModel.onBookmarkClick.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for bookmark action click.
 */
class BlockItemBookmarkActionClickRef(private val viewModel: EntityLayoutViewModel) : Function2<PagedBlock, Item, Unit> {
    override fun invoke(pagedBlock: PagedBlock, item: Item) {
        viewModel.onBookmarkClick(pagedBlock, item)
    }
}
