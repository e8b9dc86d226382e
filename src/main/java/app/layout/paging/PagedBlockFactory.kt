package app.layout.paging

import com.obnomex.component.layout.model.Item
import q1.g_2

interface PagedBlockFactory {

    /**
     * A null result means no paged list is built for the block.
     */
    fun create(blockModel: BlockModel): g_2<Item>?

}
