/*
 * Adapts a PagedBlock to a block view. The getters read fields of the block model. bind does one
 * of three things: it fully configures the view, applies partial updates from payloads, or resets
 * the view when the data is null. The position handed to the view comes from the theme's
 * background color, or else the caller's previous position.
 */
package fr.m6.m6replay.feature.layout.binder

import app.blocks2.BlockAdapter
import fr.m6.m6replay.helper.image.ImageLoader
import androidx.paging.PagedList
import app.layout.paging.PagedBlock
import app.blocks.BlockSelectorChangedPayload
import app.blocks.ItemUpdatePayload
import app.tornado.template.ThemeVariant
import app.text.ThemeMode
import app.blocks.horizontal.BlockView
import com.obnomex.component.layout.model.Item

class BlockBinderImpl : BlockAdapter<PagedBlock, Item> {

    /**
     * Null when the block theme has no background color. bind then falls back to the given one.
     */
    override fun getPosition(pagedBlock: PagedBlock): Int? = pagedBlock.block.theme.backgroundColor

    /**
     * Returns the block id rather than its title; bind reads the display title from block.title.
     */
    override fun getTitle(pagedBlock: PagedBlock): String = pagedBlock.block.id

    override fun getItems(pagedBlock: PagedBlock): PagedList<Item>? {
        return pagedBlock.pagedItems
    }

    override fun getSubtitle(pagedBlock: PagedBlock): String? =
        pagedBlock.block.content?.contentTemplateId

    /**
     * Null when the block has no alternative content.
     */
    override fun getTrackingId(pagedBlock: PagedBlock): String? =
        pagedBlock.block.alternativeContent?.selectorTemplateId

    override fun bind(
        data: PagedBlock?,
        previousPosition: Int?,
        tornadoBlock: BlockView<PagedBlock, Item>,
        onBlockClick: ((PagedBlock) -> Unit)?,
        onBlockSearchClick: ((PagedBlock) -> Unit)?,
        onItemVisible: ((PagedBlock, Item) -> Unit)?,
        onItemLongClick: ((PagedBlock, Item, Int) -> Unit)?,
        onItemClick: ((PagedBlock, Item, Int) -> Unit)?,
        onActionClick: ((PagedBlock, Item) -> Unit)?,
        onItemBound: ((PagedBlock, Item) -> Unit)?,
        itemFilter: ((PagedBlock, Item) -> Boolean)?,
        onItemFocused: ((PagedBlock, Item) -> Unit)?,
        onSelectorClick: ((PagedBlock, Int) -> Unit)?,
        payloads: List<Any>?
    ) {
        if (data != null) {
            val block = data.block
            // Example: a theme without a background color and a previousPosition of 3 give 3; if
            // both are null, the position is null.
            val position = block.theme.backgroundColor ?: previousPosition
            if (payloads.isNullOrEmpty()) {
                // Full bind
                val title = block.title
                tornadoBlock.setLabels(title?.long, title?.short)
                tornadoBlock.setOnBlockClick(onBlockClick)
                tornadoBlock.setOnBlockSelected(onBlockSearchClick)
                tornadoBlock.setOnItemVisible(onItemVisible)
                // The views give the index as Int?; without one the listener is not called.
                tornadoBlock.setOnItemLongClick(onItemLongClick?.let { f -> { b: PagedBlock, i: Item, at: Int? -> if (at != null) f(b, i, at) } })
                // Same null-index guard as above, here for the item-click callback handed to
                // setOnItemChange.
                tornadoBlock.setOnItemChange(onItemClick?.let { f -> { b: PagedBlock, i: Item, at: Int? -> if (at != null) f(b, i, at) } })
                // The remaining callbacks go to setters under other names: onActionClick to
                // setOnItemClick, onItemBound to setOnActionClick, and onItemFocused to
                // setOnItemBound.
                tornadoBlock.setOnItemClick(onActionClick)
                tornadoBlock.setOnActionClick(onItemBound)
                tornadoBlock.setItemFilter(itemFilter)
                tornadoBlock.setOnItemBound(onItemFocused)
                tornadoBlock.bind(data, data.pagedItems, position)
                // The selector labels are the titles of the concurrent blocks. They are null when
                // the block has no alternative content.
                tornadoBlock.setSelectors(block.alternativeContent?.concurrentBlocks?.map { it.title })
                tornadoBlock.setPosition(data.selectorIndex)
                tornadoBlock.setOnPositionChanged(onSelectorClick?.let { f -> { b: PagedBlock, at: Int? -> if (at != null) f(b, at) } })
                tornadoBlock.setSelectedIndex(position)
                tornadoBlock.mainImage?.let {
                    ImageLoader.load(it, block.theme.backgroundImage)
                }
                tornadoBlock.recycle()
            } else {
                // Partial bind from payloads
                for (payload in payloads) {
                    // Each selector-change payload moves the selector and rebinds the current
                    // paged items, so several such payloads rebind several times.
                    if (payload is BlockSelectorChangedPayload<*>) {
                        tornadoBlock.setPosition(payload.selectorIndex)
                        tornadoBlock.bind(data, data.pagedItems, position)
                    }
                }
                // Item updates run after all selector payloads, whatever their order in the list.
                // For example, [ItemUpdate at 2, SelectorChanged] applies the selector first, then
                // updates item 2.
                payloads.filterIsInstance<ItemUpdatePayload>().forEach {
                    tornadoBlock.handlePayload(it.itemPosition, it.payload)
                }
            }
        } else {
            // Null data means the view is being released: its image load is cleared before the
            // view is recycled and emptied.
            tornadoBlock.mainImage?.let {
                ImageLoader.clear(it)
            }

            tornadoBlock.recycle()
            tornadoBlock.clear()
        }
    }

    override fun getLabel(pagedBlock: PagedBlock): String = pagedBlock.block.blockTemplateId

    /**
     * A null color scheme maps to DEFAULT. A new ThemeMode constant will stop this when from
     * compiling until it gets a branch.
     */
    override fun getStyle(pagedBlock: PagedBlock): ThemeVariant {
        return when (pagedBlock.block.theme.colorScheme) {
            null -> ThemeVariant.DEFAULT
            ThemeMode.LIGHT -> ThemeVariant.LIGHT
            ThemeMode.DARK -> ThemeVariant.DARK
        }
    }
}
