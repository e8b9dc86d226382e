package app.blocks

import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterContext

/**
 * Block and Item are in-only, so a factory accepting a supertype can stand in where one for a
 * narrower type is expected.
 */
interface BlockAdapterFactory<in Block : Any, in Item : Any> {

    fun create(
        block: Block,
        layoutPosition: Int?,
        recyclerView: RecyclerView,
        context: AdapterContext,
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
