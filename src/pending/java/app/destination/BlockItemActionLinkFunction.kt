/*
 * Casts an untyped receiver to EntityLayoutViewModel and forwards the block, item and int to its
 * action-link click handler; the cast throws for other receivers.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import app.layout.paging.PagedBlock

class BlockItemActionLinkFunction(val receiver: Any) : (PagedBlock, Item, Int) -> Unit {
    override fun invoke(p1: PagedBlock, p2: Item, p3: Int) {
        (receiver as EntityLayoutViewModel).onBlockItemActionLinkClickListener(p1, p2, p3)
    }
}
