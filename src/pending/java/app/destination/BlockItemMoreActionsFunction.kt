/*
 * Casts an untyped receiver to EntityLayoutViewModel and forwards the block and item to its
 * more-actions click handler; the cast throws for other receivers.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import app.layout.paging.PagedBlock

class BlockItemMoreActionsFunction(val receiver: Any) : (PagedBlock, Item) -> Unit {
    override fun invoke(p1: PagedBlock, p2: Item) {
        (receiver as EntityLayoutViewModel).onBlockItemMoreActionsClickListener(p1, p2)
    }
}
