/*
 * Shows one block as the extra item of a HeaderAdapter, with view type 1. A block type is computed
 * once at construction from the block binder's template ids and color scheme; it picks the view
 * the factory creates and the recycled view pool handed to blocks that consume one. Binding first
 * turns each ItemUpdatePayload into a change notification on itemsAdapter, then binds the block
 * with all payloads; recycling binds nulls. Since blockType is fixed, reassigning block later
 * changes what is bound, not which view type is created.
 */
package fr.m6.tornado.adapter

import android.view.ViewGroup
import fr.m6.tornado.block.RecycledViewPoolConsumer
import fr.m6.tornado.block.adapter.ItemUpdatePayload
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider
import fr.m6.tornado.block.adapter.RecyclerViewStateRegistry
import fr.m6.tornado.block.adapter.TemplateListAdapter
import fr.m6.tornado.block.adapter.TornadoBlockViewHolder
import fr.m6.tornado.block.binder.BlockBinder
import fr.m6.tornado.block.factory.BlockFactory

internal class HeaderBinder<Block : Any, Item>(
    var block: Block,
    private val itemsAdapter: TemplateListAdapter<Item>,
    private val backgroundColorHint: Int?,
    private val blockFactory: BlockFactory<Item>,
    private val blockBinder: BlockBinder<Block, Item>,
    private val recycledViewPoolProvider: RecycledViewPoolProvider?,
    private val stateRegistry: RecyclerViewStateRegistry?,
    private val onBlockActionClickListener: ((block: Block) -> Unit)?,
    private val onBlockExpandActionClickListener: ((block: Block) -> Unit)?,
    private val onBlockItemPrimaryActionClickListener: ((block: Block, item: Item) -> Unit)?,
    private val onBlockItemSecondaryActionClickListener: ((block: Block, item: Item, actionId: Int) -> Unit)?,
    private val onBlockItemBookmarkActionClickListener: ((block: Block, item: Item) -> Unit)?,
    private val onBlockItemOverlayActionClickListener: ((block: Block, item: Item) -> Unit)?,
    private val onBlockSelectorClickListener: ((block: Block, selectedId: Int) -> Unit)?
) :
    HeaderAdapter.ItemBinder<TornadoBlockViewHolder<Block, Item>>(1) {

    private val blockType: Int = blockFactory.getBlockType(
        blockTemplateId = blockBinder.getBlockTemplateId(block),
        contentTemplatId = blockBinder.getContentTemplateId(block),
        selectorTemplateId = blockBinder.getSelectorTemplateId(block),
        colorScheme = blockBinder.getColorScheme(block)
    )

    /**
     * Compares block type, factory and binder, not the block itself, so binders for different
     * blocks of the same type are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is HeaderBinder<*, *> &&
                blockType == other.blockType &&
                blockFactory == other.blockFactory &&
                blockBinder == other.blockBinder
    }

    /**
     * Equal binders share blockType, so this stays consistent with equals.
     */
    override fun hashCode(): Int = blockType

    override fun onCreateViewHolder(parent: ViewGroup): TornadoBlockViewHolder<Block, Item> {
        val block = blockFactory.create(parent, blockType).apply {
            if (this is RecycledViewPoolConsumer) {
                // A pool is set only when the block consumes one and a provider exists; it is
                // looked up by blockType.
                recycledViewPoolProvider?.let { setRecycledViewPool(it.get(blockType)) }
            }
        }

        return TornadoBlockViewHolder(
            block,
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

    override fun onBindViewHolder(viewHolder: TornadoBlockViewHolder<Block, Item>) {
        // Both bind paths go through the payload overload, with no payloads here.
        onBindViewHolder(viewHolder, emptyList())
    }

    override fun onViewRecycled(viewHolder: TornadoBlockViewHolder<Block, Item>) {
        // Clears the holder by binding nulls when RecyclerView recycles it.
        viewHolder.bind(null, null, null)
    }

    override fun onBindViewHolder(
        viewHolder: TornadoBlockViewHolder<Block, Item>,
        payloads: List<Any>
    ) {
        // Forward payloads
        payloads.filterIsInstance<ItemUpdatePayload>()
            .forEach { itemUpdatePayload ->
                itemsAdapter.notifyItemChanged(itemUpdatePayload.itemPosition, itemUpdatePayload.payload)
            }

        viewHolder.bind(block, backgroundColorHint, payloads)
    }
}
