package fr.m6.m6replay.feature.layout.paging

import androidx.paging.PagedList

import fr.m6.m6replay.feature.layout.model.Item

/**
 * Factory used to create a list of block Item
 */
interface BlockPagedListFactory {
    /**
     * Creates a paged list of block Item
     */
    fun createBlockPagedList(blockPagingData: BlockPagingData): PagedList<Item>?
}
