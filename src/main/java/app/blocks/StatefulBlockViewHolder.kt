/*
 * Binds one block view through the block binder and keeps its state across rebinds, keyed by the
 * block's title in a shared RecyclerViewStateRegistry bundle. Each bind first saves the previous
 * block's state under the old key, then binds, then restores any state stored under the new
 * block's title.
 */
package app.blocks

import androidx.recyclerview.widget.RecyclerView
import app.blocks2.BlockAdapter as BlockBinder
import app.blocks.horizontal.BlockView

class StatefulBlockViewHolder<Block, Item>(
    private val tornadoBlock: BlockView<Block, Item>,
    private val blockBinder: BlockBinder<Block, Item>,
    private val stateRegistry: RecyclerViewStateRegistry?,
    private val onBlockAppear: ((Block) -> Unit)?,
    private val onBlockDisappear: ((Block) -> Unit)?,
    private val onItemClick: ((Block, Item) -> Unit)?,
    private val onItemBind: ((Block, Item, Int) -> Unit)?,
    private val onItemBindAt: ((Block, Item, Int) -> Unit)?,
    private val onItemVisible: ((Block, Item) -> Unit)?,
    private val onItemHidden: ((Block, Item) -> Unit)?,
    private val isItemSelectable: ((Block, Item) -> Boolean)?,
    private val onItemAction: ((Block, Item) -> Unit)?,
    private val onBlockPosition: ((Block, Int) -> Unit)?
) : RecyclerView.ViewHolder(tornadoBlock.view), BlockStateSaver {
    private var savedStateKey: String? = null

    fun bind(block: Block?, viewType: Int?, payloads: List<Any>?) {
        // Must run before savedStateKey is replaced, or the old block's state would be lost or
        // filed under the new title.
        saveState()

        with(blockBinder) {
            bind(
                block,
                viewType,
                tornadoBlock,
                onBlockAppear,
                onBlockDisappear,

                onItemClick,
                onItemBind,
                onItemBindAt,
                onItemVisible,
                onItemHidden,
                isItemSelectable,
                onItemAction,
                onBlockPosition,
                payloads
            )
        }

        if (stateRegistry != null) {
            // A null block, as on recycle, clears the key so later saves do nothing; blocks
            // sharing a title share one bundle.
            savedStateKey =
                if (block == null) null else {
                    val key = blockBinder.getTitle(block)

                    stateRegistry.registry.getBundle(key)?.also(tornadoBlock::restoreState)

                    key
                }
        }
    }

    override fun saveState() {
        if (stateRegistry != null) savedStateKey?.let {
            // A null state from the view leaves the earlier bundle in place.
            tornadoBlock.saveState()?.let { block -> stateRegistry.registry.putBundle(it, block) }
        }
    }
}
