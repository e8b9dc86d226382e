/*
 * A RecyclerView adapter with exactly one item: one block, created by a BlockFactory and bound
 * through TornadoBlockViewHolder. The block type is worked out once, at construction, from the
 * binder's template ids and color scheme. That type then drives view creation, the recycled pool
 * lookup, equality and the hash. The block property is a var and is handed to
 * onBlockUpdatePayload, so it can change later while the type stays as first computed.
 */
package fr.m6.tornado.block.adapter

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.adapter.SpanAdapter
import fr.m6.tornado.block.RecycledViewPoolConsumer
import fr.m6.tornado.block.TornadoBlock
import fr.m6.tornado.block.binder.BlockBinder
import fr.m6.tornado.block.factory.BlockFactory

/**
 * Adapter to display a single [TornadoBlockViewHolder]
 */
internal class SingleBlockAdapter<Block : Any, Item>(

    var block: Block,

    @ColorInt
    private val backgroundColorHint: Int?,

    private val blockFactory: BlockFactory<Item>,
    private val blockBinder: BlockBinder<Block, Item>,
    private val recycledViewPoolProvider: RecycledViewPoolProvider?,
    private val stateRegistry: RecyclerViewStateRegistry?,

    //region Interactions
    // TODO: Find a way to simplify parameters
    private val onBlockActionClickListener: ((Block) -> Unit)? = null,
    private val onBlockExpandActionClickListener: ((Block) -> Unit)? = null,
    private val onBlockItemPrimaryActionClickListener: ((Block, Item) -> Unit)? = null,
    private val onBlockItemSecondaryActionClickListener: ((Block, Item, Int) -> Unit)? = null,
    private val onBlockItemBookmarkActionClickListener: ((Block, Item) -> Unit)? = null,
    private val onBlockItemOverlayActionClickListener: ((Block, Item) -> Unit)? = null,
    private val onBlockSelectorClickListener: ((Block, Int) -> Unit)? = null
    //endregion

) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SpanAdapter {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * blockType is assigned.
     */
    init {
        // Keep [block] updated from block update payloads
        onBlockUpdatePayload(::block)
    }

    /**
     * Computed from the block given to the constructor; later assignments to block do not change
     * it.
     */
    private val blockType = blockFactory.getBlockType(
        blockBinder.getBlockTemplateId(block),
        blockBinder.getContentTemplateId(block),
        blockBinder.getSelectorTemplateId(block),
        blockBinder.getColorScheme(block)
    )

    /**
     * Listeners, the hint, the current block, the pool provider and the state registry are ignored
     * when comparing adapters.
     */
    override fun equals(other: Any?) = when {
        other !is SingleBlockAdapter<*, *> -> false
        blockType != other.blockType -> false
        blockFactory != other.blockFactory -> false
        blockBinder != other.blockBinder -> false
        else -> true
    }

    /**
     * Equal adapters have equal blockType, so the hash stays consistent with equals.
     */
    override fun hashCode() = blockType

    override fun getItemSpanSize(position: Int) = 1

    override fun getSpanCount() = 1

    /**
     * The single item occupies one span out of a span count of one.
     */
    override fun getItemCount() = 1

    /**
     * viewType is ignored; the view always uses the blockType computed at construction.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        blockFactory.create(parent, blockType).let { typedBlock ->
            if (typedBlock is RecycledViewPoolConsumer) {
                // A pool is set only when the block consumes pools and a provider exists, and it
                // is requested by blockType.
                recycledViewPoolProvider?.let {
                    typedBlock.setRecycledViewPool(recycledViewPoolProvider[blockType])
                }
            }
            TornadoBlockViewHolder(
                typedBlock,
                blockBinder,
                stateRegistry,
                onBlockActionClickListener,
                onBlockExpandActionClickListener,
                onBlockItemPrimaryActionClickListener,
                onBlockItemSecondaryActionClickListener,
                onBlockItemBookmarkActionClickListener,
                onBlockItemOverlayActionClickListener,
                onBlockSelectorClickListener
            )
        }

    /**
     * A full bind passes an empty payload list instead of null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TornadoBlockViewHolder<Block, Item>).bind(block, backgroundColorHint, emptyList())
    }

    /**
     * Payloads go straight to the holder, including an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder as TornadoBlockViewHolder<Block, Item>).bind(block, backgroundColorHint, payloads)
    }

    /**
     * Binding null saves the shown block's state first, then clears its remembered id.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as TornadoBlockViewHolder<Block, Item>).bind(null, null, null)
    }
}
