/*
 * A callable object that passes a click on an item's primary action, together with its paged
 * block, to the matching handler of the layout view model.
 */
package app.destination

import app.layout.paging.PagedBlock
import com.obnomex.component.layout.model.Item
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

class BlockItemPrimaryActionFunction
internal constructor(private val receiver: EntityLayoutViewModel) :
    (PagedBlock, Item) -> Unit {
    override fun invoke(p1: PagedBlock, p2: Item) {
        return receiver.onBlockItemPrimaryActionClickListener(block = p1, item = p2)
    }
}
