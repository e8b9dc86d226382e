/*
 * Declares one factory method that builds a RecyclerView adapter for a block, giving it the host
 * RecyclerView, a pool provider, a state registry and callbacks for block and item events.
 */
package app.blocks

import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider

/**
 * Block and Item also reach the callbacks given to create, so they cannot be declared in-only.
 */
interface BlockAdapterFactory<Block : Any, Item : Any> {

    /**
     * layoutPosition is nullable, so implementations must cope with a missing position; the
     * star-projected return type lets each implementation pick its own view holder type.
     */
    fun create(
        block: Block,
        layoutPosition: Int?,
        recyclerView: RecyclerView,
        context: RecycledViewPoolProvider,
        stateRegistry: RecyclerViewStateRegistry,
        onBlockSelected: (Block) -> Unit,
        onBlockDismissed: (Block) -> Unit,
        onItemClick: (Block, Item) -> Unit,
        onItemSelected: (Block, Item, Int) -> Unit,
        onItemBound: (Block, Item, Int) -> Unit,
        onItemRemoved: (Block, Item) -> Unit,
        onItemUpdated: (Block, Item) -> Unit,
        canSelectItem: (Block, Item) -> Boolean,
        onItemAction: (Block, Item) -> Unit,
        onBlockScrolled: (Block, Int) -> Unit
    ): RecyclerView.Adapter<*>
}
