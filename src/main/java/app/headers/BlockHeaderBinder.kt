/*
 * Makes one block the single header row of a HeaderWrapperAdapter. The block factory builds the
 * header view and the block adapter reads the fields that choose that view. The key `hash` is
 * computed once, at construction, from the block's label, subtitle, tracking id and style. It
 * selects the view the factory creates and the recycled view pool that view gets, and it drives
 * equality. A holder is bound to the current block on every bind and to nulls when recycled, and
 * each new holder receives every callback passed to this binder.
 */
package app.headers

import android.view.ViewGroup
import app.blocks.RecyclerViewStateRegistry
import app.blocks.StatefulBlockViewHolder
import app.blocks.horizontal.RecycledViewPoolOwner
import app.blocks2.BlockAdapter
import app.blocks3.BlockFactory
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider

/**
 * Passes view type 1 to HeaderBinder, and the wrapping adapter picks header holders by view type
 * alone, so the wrapped adapter must never use 1 for its own rows.
 */
class BlockHeaderBinder<Block, Item>(
    var block: Block,
    val layoutRes: Int?,
    val blockFactory: BlockFactory<Block, Item>,
    val blockBinder: BlockAdapter<Block, Item>,
    val styleProvider: RecycledViewPoolProvider?,
    val stateRegistry: RecyclerViewStateRegistry?,
    val onBlockSelected: Function1<Block, Unit>?,
    val onBlockRemoved: Function1<Block, Unit>?,
    val onItemClick: Function2<Block, Item, Unit>?,
    val onItemSelected: Function3<Block, Item, Int, Unit>?,
    val onItemRemoved: Function3<Block, Item, Int, Unit>?,
    val onItemMoved: Function2<Block, Item, Unit>?,
    val onItemChanged: Function2<Block, Item, Unit>?,
    val isItemEnabled: Function2<Block, Item, Boolean>?,
    val onItemBound: Function2<Block, Item, Unit>?,
    val onBlockIndexChanged: Function2<Block, Int, Unit>?
) : HeaderWrapperAdapter.HeaderBinder<StatefulBlockViewHolder<Block, Item>>(1) {

    /**
     * Computed only once, so assigning a new block later leaves the view type, the pool and
     * equality tied to the first block's fields.
     */
    val hash = blockFactory.encodeBlockType(blockBinder.getLabel(block), blockBinder.getSubtitle(block), blockBinder.getTrackingId(block), blockBinder.getStyle(block))

    override fun bindHeader(holder: StatefulBlockViewHolder<Block, Item>) {
        // An empty payload list marks a full bind, as opposed to the partial rebind below.
        holder.bind(block, layoutRes, emptyList())
    }

    override fun bindHeaderWithPayloads(holder: StatefulBlockViewHolder<Block, Item>, payloads: List<Any>) {
        holder.bind(block, layoutRes, payloads)
    }

    override fun createHeaderHolder(parent: ViewGroup): StatefulBlockViewHolder<Block, Item> {
        return StatefulBlockViewHolder(
            blockFactory.createBlock(parent, hash).also { blockView ->
                if (blockView is RecycledViewPoolOwner) {
                    // Only views that own a pool, and only when a provider exists, get a shared
                    // pool looked up by hash, so headers with the same hash share one pool.
                    styleProvider?.let { provider ->
                        blockView.setRecycledViewPool(provider.get(hash))
                    }
                }
            },
            blockBinder,
            stateRegistry,
            onBlockSelected,
            onBlockRemoved,
            onItemClick,
            onItemSelected,
            onItemRemoved,
            onItemMoved,
            onItemChanged,
            isItemEnabled,
            onItemBound,
            onBlockIndexChanged
        )
    }

    override fun recycleHeader(holder: StatefulBlockViewHolder<Block, Item>) {
        // Binding nulls lets the holder drop the block it held while it sits in the recycler.
        holder.bind(null, null, null)
    }

    override fun equals(other: Any?): Boolean {
        // Callbacks and the block itself are ignored, so two binders with equal hash, factory and
        // adapter compare equal even if their listeners differ.
        return other is BlockHeaderBinder<*, *> && hash == other.hash && blockFactory == other.blockFactory && blockBinder == other.blockBinder
    }

    override fun hashCode(): Int {
        // Equal binders always share a hash, which keeps this consistent with equals.
        return hash
    }
}
