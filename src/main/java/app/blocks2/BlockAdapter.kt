package app.blocks2

import app.blocks.horizontal.BlockView
import androidx.paging.PagedList
import app.tornado.template.ThemeVariant

/**
 * Adapter bridging a [Block] to a [BlockView].
 */
interface BlockAdapter<Block, Item> {
    /**
     * Label and style are always given (they encode the block type); the others may be missing.
     */
    fun getTitle(block: Block): String?
    fun getSubtitle(block: Block): String?
    fun getLabel(block: Block): String
    fun getItems(block: Block): PagedList<Item>?
    fun getStyle(block: Block): ThemeVariant
    fun getTrackingId(block: Block): String?
    fun getPosition(block: Block): Int?

    /**
     * Binds [block] to [view]; a null block releases the view, a null callback drops that listener.
     */
    fun bind(
        block: Block?,
        width: Int?,
        view: BlockView<Block, Item>,
        onBlockBound: ((Block) -> Unit)?,
        onBlockVisible: ((Block) -> Unit)?,
        onItemClick: ((Block, Item) -> Unit)?,
        onItemBind: ((Block, Item, Int) -> Unit)?,
        onItemBindAt: ((Block, Item, Int) -> Unit)?,
        onItemVisible: ((Block, Item) -> Unit)?,
        onItemHidden: ((Block, Item) -> Unit)?,
        isItemSelectable: ((Block, Item) -> Boolean)?,
        onItemAction: ((Block, Item) -> Unit)?,
        onWidthChanged: ((Block, Int) -> Unit)?,
        payloads: List<Any>?
    )
}
