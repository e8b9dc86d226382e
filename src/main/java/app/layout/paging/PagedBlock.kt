package app.layout.paging

import app.support.AppHelpers
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item
import q1.g_2

data class PagedBlock(val block: Block, val pagedItems: g_2<Item>?, val selectorIndex: Int) {

    /**
     * Without an explicit index, the selector index is computed by AppHelpers.findBlockIndex.
     */
    constructor(block: Block, pagedItems: g_2<Item>?)
        : this(block, pagedItems, AppHelpers.findBlockIndex(block))
}
