/*
 * A callable object that passes a paged block's expand click to the layout view model's block
 * expand handler.
 */
package app.destination

import app.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

class BlockExpandFunction
internal constructor(private val receiver: EntityLayoutViewModel) :
    (PagedBlock) -> Unit {
    override fun invoke(p1: PagedBlock) {
        return receiver.onBlockExpandActionClickListener(block = p1)
    }
}
