/*
 * Reports how many items a block adapter holds for one block key, and counts a missing list as
 * zero.
 */
package app.headers

import app.blocks2.BlockAdapter
import androidx.paging.PagedList

internal class ItemCountSupplier<Block, Item>(
    private val map: BlockAdapter<Block, Item>,
    private val key: Block
) : () -> Int {

    override fun invoke(): Int {
        val items: PagedList<Item>? = map.getItems(key)
        return items?.size ?: 0
    }
}
