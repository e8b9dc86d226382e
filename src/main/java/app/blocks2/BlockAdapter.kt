package app.blocks2

import app.blocks.horizontal.BlockView
import androidx.paging.PagedList
import app.tornado.template.ThemeVariant

/**
 * Adapter bridging a [Block] to a [BlockView].
 */
interface BlockAdapter<Block, Item> {
    /**
     * Each property is nullable, so a block may leave out any of them.
     */
    val Block.title: String?
    val Block.subtitle: String?
    val Block.label: String?
    val Block.items: PagedList<Item>?
    val Block.style: ThemeVariant?
    val Block.trackingId: String?
    val Block.position: Int?

    /**
     * Binds [block] to [view].
     */
    fun bind(
        block: Block,
        width: Int?,
        view: BlockView<Block, Item>,
        onBlockBound: (Block) -> Unit,
        onBlockVisible: (Block) -> Unit,
        onItemClick: (Block, Item) -> Unit,
        onItemBind: (Block, Item, Int) -> Unit,
        onItemBindAt: (Block, Item, Int) -> Unit,
        onItemVisible: (Block, Item) -> Unit,
        onItemHidden: (Block, Item) -> Unit,
        isItemSelectable: (Block, Item) -> Boolean,
        onItemAction: (Block, Item) -> Unit,
        onWidthChanged: (Block, Int) -> Unit,
        payloads: List<Any?>
    )
}
