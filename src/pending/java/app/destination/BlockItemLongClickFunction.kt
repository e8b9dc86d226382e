/*
 * Casts an untyped receiver to EntityLayoutViewModel and returns the result of its long-click
 * handler for the block and item; the cast throws for other receivers.
 */
package app.destination

import com.obnomex.component.layout.model.Item
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import app.layout.paging.PagedBlock

class BlockItemLongClickFunction(val receiver: Any) : (PagedBlock, Item) -> Boolean {
    override fun invoke(p1: PagedBlock, p2: Item): Boolean {
        return (receiver as EntityLayoutViewModel).onBlockItemLongClickListener(p1, p2)
    }
}
