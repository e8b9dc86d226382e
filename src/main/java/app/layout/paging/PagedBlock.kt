/*
 * Pairs a Block with its optional paged item list and a selector index; the shorter constructor
 * computes that index with AppHelpers' findBlockIndex on the block.
 */
package app.layout.paging

import app.support.AppHelpers
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item
import androidx.paging.PagedList

data class PagedBlock(val block: Block, val pagedItems: PagedList<Item>?, val selectorIndex: Int) {

    constructor(block: Block, pagedItems: PagedList<Item>?)
        : this(block, pagedItems, AppHelpers.run { block.findBlockIndex() })
}
