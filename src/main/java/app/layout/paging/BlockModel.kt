package app.layout.paging

import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item

/**
 * What a paged list needs to load a block's items: where the block stands (section, entity, block
 * id), the items it already holds, the page size and the total the server announced.
 */
data class BlockModel @JvmOverloads constructor(
    val sectionCode: String,
    val entityType: String,
    val entityId: String,
    val blockId: String,
    val items: List<Item> = emptyList(),
    val count: Int = 0,
    val totalCount: Int = 0
)

/**
 * A block without content gets no items, so no paged list is built for it.
 */
fun Block.toBlockModel(sectionCode: String, entityType: String, entityId: String): BlockModel {
    val content = content ?: return BlockModel(sectionCode, entityType, entityId, id)
    return BlockModel(sectionCode, entityType, entityId, id, content.items, content.pagination.itemsPerPage, content.pagination.totalItems)
}
