/*
 * Holds a TornadoBlock view, binds a block to it through a BlockBinder, and optionally keeps the
 * view's state in a registry keyed by the block id. Each bind first saves state under the id
 * remembered from the previous bind. It then binds the new block, restores any bundle stored under
 * the new block's id, and remembers that id. With no registry the id is never set, so saving does
 * nothing.
 */
package fr.m6.tornado.block.adapter

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.block.TornadoBlock
import fr.m6.tornado.block.binder.BlockBinder
import fr.m6.tornado.util.partialIfNotNull

internal class TornadoBlockViewHolder<Block, Item>(
    internal val tornadoBlock: TornadoBlock<Item>,

    private val blockBinder: BlockBinder<Block, Item>,
    private val stateRegistry: RecyclerViewStateRegistry?,

    // TODO: Find a way to simplify parameters
    private val onBlockActionClickListener: ((Block) -> Unit)? = null,
    private val onBlockExpandActionListener: ((Block) -> Unit)? = null,
    private val onBlockItemPrimaryActionClickListener: ((Block, Item) -> Unit)? = null,
    private val onBlockItemSecondaryActionClickListener: ((Block, Item, Int) -> Unit)? = null,
    private val onBlockItemBookmarkActionClickListener: ((Block, Item) -> Unit)? = null,
    private val onBlockItemOverlayActionClickListener: ((Block, Item) -> Unit)? = null,
    private val onBlockSelectorClickListener: ((Block, Int) -> Unit)? = null

) : RecyclerView.ViewHolder(tornadoBlock.view), StateSaver {

    /**
     * Id of the block bound last, used as the key in saveState; null when there is no registry or
     * the last bind had no block.
     */
    private var blockId: String? = null

    fun bind(block: Block?, @ColorInt backgroundColorHint: Int?, payloads: List<Any>?) {
        // Saving before the new bind stores the outgoing block's state under its own id before the
        // view shows other content.
        saveState()

        blockBinder.bind(
            block,
            backgroundColorHint,
            tornadoBlock,
            onBlockActionClickListener.partialIfNotNull(block),
            onBlockExpandActionListener.partialIfNotNull(block),
            onBlockItemPrimaryActionClickListener.partialIfNotNull(block),
            onBlockItemSecondaryActionClickListener.partialIfNotNull(block),
            onBlockItemBookmarkActionClickListener.partialIfNotNull(block),
            onBlockItemOverlayActionClickListener.partialIfNotNull(block),
            onBlockSelectorClickListener.partialIfNotNull(block),
            payloads
        )

        if (stateRegistry != null) {
            var blockId: String? = null

            // Rebinding the same block, for instance with payloads, saves its bundle and then
            // restores that same bundle.
            if (block != null) {
                blockId = blockBinder.getBlockId(block)
                val bundle = stateRegistry.registry.getBundle(blockId)
                if (bundle != null) {
                    tornadoBlock.restoreState(bundle)
                }
            }

            // Assigned even when null, so after a null bind saveState stores nothing.
            this.blockId = blockId
        }
    }

    /**
     * When the block returns a null bundle nothing is written, and any bundle stored earlier under
     * that id is kept.
     */
    override fun saveState() {
        if (stateRegistry != null && blockId != null) {
            val bundle = tornadoBlock.saveState()
            if (bundle != null) {
                stateRegistry.registry.putBundle(blockId, bundle)
            }
        }
    }
}
