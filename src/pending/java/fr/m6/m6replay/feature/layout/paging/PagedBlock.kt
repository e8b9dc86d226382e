/*
 * Pairs a block with its optional paged items and the selector index, which defaults to the
 * block's default selector.
 */
package fr.m6.m6replay.feature.layout.paging

import androidx.paging.PagedList

import fr.m6.m6replay.feature.layout.model.Block
import fr.m6.m6replay.feature.layout.model.Item

data class PagedBlock(
    val block: Block,
    val pagedItems: PagedList<Item>?,
    val selectorIndex: Int = block.getDefaultSelectorIndex()
)
