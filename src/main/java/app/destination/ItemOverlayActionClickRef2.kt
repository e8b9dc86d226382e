/*
 * Forwards an item overlay action click, together with the owning PagedBlock, to
 * EntityLayoutViewModel.openItemOverlay as a two-argument function.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for item overlay action click.
 */
class ItemOverlayActionClickRef2(private val viewModel: EntityLayoutViewModel) : Function2<PagedBlock, Item, Unit> {
    override fun invoke(pagedBlock: PagedBlock, item: Item) {
        viewModel.openItemOverlay(pagedBlock, item)
    }
}
