/*
 * Sends an overlay action click on an item to EntityLayoutViewModel.openItemOverlay as a
 * two-argument function of the owning PagedBlock and the Item.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for item overlay action click.
 */
class ItemOverlayActionClickRef(private val viewModel: EntityLayoutViewModel) : Function2<PagedBlock, Item, Unit> {
    override fun invoke(pagedBlock: PagedBlock, item: Item) {
        viewModel.openItemOverlay(pagedBlock, item)
    }
}
