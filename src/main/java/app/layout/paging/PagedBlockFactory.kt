/*
 * Builds a paged item list for a block model, or returns null.
 */
package app.layout.paging

import com.obnomex.component.layout.model.Item
import androidx.paging.PagedList

interface PagedBlockFactory {

    fun create(blockModel: BlockModel): PagedList<Item>?

}
