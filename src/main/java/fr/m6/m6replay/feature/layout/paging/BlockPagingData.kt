/*
 * Holds what a block's paged list needs: the ids used to fetch more items, the first page and the
 * sizes.
 */
package fr.m6.m6replay.feature.layout.paging

import fr.m6.m6replay.feature.layout.model.Item

class BlockPagingData(
    val sectionCode: String,
    val entityType: String,
    val entityId: String,
    val blockId: String,
    val initialItems: List<Item>,
    val itemsPerPage: Int,
    val totalItemsCount: Int
)
