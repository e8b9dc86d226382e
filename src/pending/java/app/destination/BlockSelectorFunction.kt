/*
 * A callable object that passes a paged block and the chosen selector value id to the layout view
 * model's selector handler.
 */
package app.destination

import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

class BlockSelectorFunction
internal constructor(private val receiver: EntityLayoutViewModel) :
    (PagedBlock, Int) -> Unit {
    override fun invoke(p1: PagedBlock, p2: Int) {
        return receiver.onBlockSelectorClickListener(block = p1, valueId = p2)
    }
}
