/*
 * Builds the adapter for one block's nested RecyclerView from the shared pool provider and state
 * registry, an optional selected index, and the click, long-click, store, bookmark and position
 * callbacks.
 */
package fr.m6.tornado.block.adapter

import androidx.recyclerview.widget.RecyclerView

interface BlockAdapterFactory<Block, Item> {
    fun create(
        block: Block,
        selectedIndex: Int?,
        recyclerView: RecyclerView,
        recycledViewPoolProvider: RecycledViewPoolProvider,
        recyclerViewStateRegistry: RecyclerViewStateRegistry,
        onBlockClick: (Block) -> Unit,
        onBlockLongClick: (Block) -> Unit,
        onItemClick: (Block, Item) -> Unit,
        onItemStoreClick: (Block, Item, Int) -> Unit,
        onItemBookmarkClick: (Block, Item) -> Unit,
        onItemLongClick: (Block, Item) -> Unit,
        onPositionChange: (Block, Int) -> Unit
    ): RecyclerView.Adapter<*>
}
