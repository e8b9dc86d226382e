package app.navigation3

import com.obnomex.component.layout.model.Item
import io.reactivex.rxjava3.core.Single

interface SectionBlockContract {
    /**
     * Loads the items of one block from startIndex for itemCount items, pageSize items per request.
     */
    fun getBlockItems(blockLocator: BlockLocator): Single<List<Item>>

    /**
     * Locates a block by section, entity and block id, plus the first item, the number of items
     * and the page size.
     */
    class BlockLocator(
        val sectionCode: String,
        val entityType: String,
        val entityId: String,
        val blockId: String,
        val startIndex: Int,
        val itemCount: Int,
        val pageSize: Int
    )
}
