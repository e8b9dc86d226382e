package app.headers

import app.blocks2.BlockAdapter
import androidx.paging.PagedList

internal class ItemCountSupplier(
    private val map: BlockAdapter<Any, Any>,
    private val key: Any
) : () -> Int {

    override fun invoke(): Int {
        val items: PagedList<Any>? = map.getItems(key)
        // A key with no item list counts as 0 items.
        return items?.size ?: 0
    }
}
