/*
 * Wraps one block as a one-row adapter: the block's encoded type, fixed from the block given at
 * construction, picks the view that blockFactory creates, the shared view pool it gets, and the
 * adapter's identity. Each bind hands the current block, viewType and payloads to
 * StatefulBlockViewHolder, which saves and restores per-block state, and recycling binds nulls.
 */
package app.blocks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.blocks2.BlockAdapter as BlockBinder
import app.blocks.horizontal.RecycledViewPoolOwner
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider
import app.blocks3.BlockFactory
import app.headers.WrappedItemSource
import kotlin.reflect.KMutableProperty0

internal class BlockAdapter<Block, Item>(
    block: Block,
    private val viewType: Int?,
    private val blockFactory: BlockFactory<Block, Item>,
    private val blockBinder: BlockBinder<Block, Item>,
    private val blockArgumentsProvider: RecycledViewPoolProvider?,
    private val stateRegistry: RecyclerViewStateRegistry?,
    private val onBlockAppear: ((Block) -> Unit)?,
    private val onBlockDisappear: ((Block) -> Unit)?,
    private val onItemClick: ((Block, Item) -> Unit)?,
    private val onItemBind: ((Block, Item, Int) -> Unit)?,
    private val onItemRecycle: ((Block, Item, Int) -> Unit)?,
    private val onItemVisible: ((Block, Item) -> Unit)?,
    private val onItemHidden: ((Block, Item) -> Unit)?,
    private val isItemSelectable: ((Block, Item) -> Boolean)?,
    private val onItemAction: ((Block, Item) -> Unit)?,
    private val onBlockPosition: ((Block, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), WrappedItemSource {

    var block: Block = block

    /**
     * Computed once from the constructor's block; assigning a new block later changes what is
     * bound but not this id, the pool or equality.
     */
    private val viewTypeId = blockFactory.encodeBlockType(
        blockBinder.getLabel(block),
        blockBinder.getSubtitle(block),
        blockBinder.getTrackingId(block),
        blockBinder.getStyle(block)
    )

    init {
        // The observer gets the block property as a mutable reference rather than its value; the
        // cast is unchecked.
        registerAdapterDataObserver(SelectorChangeObserver(stateFlow = this::block as KMutableProperty0<Any?>))
    }

    override fun getWrappedItemCount() = 1
    override fun getItemCount() = 1

    override fun getWrappedItemViewType(position: Int) = 1

    /**
     * viewType is ignored; views sharing an encoded type also share one recycled view pool from
     * the provider, and with no provider none is set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val block = blockFactory.createBlock(parent, viewTypeId)
        if (block is RecycledViewPoolOwner) {
            blockArgumentsProvider?.let { block.setRecycledViewPool(it.get(viewTypeId)) }
        }

        return StatefulBlockViewHolder(
            block,
            blockBinder,
            stateRegistry,
            onBlockAppear,
            onBlockDisappear,
            onItemClick,
            onItemBind,
            onItemRecycle,
            onItemVisible,
            onItemHidden,
            isItemSelectable,
            onItemAction,
            onBlockPosition
        )
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as StatefulBlockViewHolder<Block, Item>).bind(null, null, null)
    }

    /**
     * Equality uses the encoded type plus factory and binder, and hashCode uses the type alone, so
     * equal adapters always hash alike.
     */
    override fun equals(other: Any?) = other is BlockAdapter<*, *> &&
            viewTypeId == other.viewTypeId &&
            blockFactory == other.blockFactory &&
            blockBinder == other.blockBinder

    override fun hashCode() = viewTypeId

    /**
     * Without payloads an empty list is passed rather than null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StatefulBlockViewHolder<Block, Item>).bind(block, viewType, listOf())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder as StatefulBlockViewHolder<Block, Item>).bind(block, viewType, payloads)
    }
}
