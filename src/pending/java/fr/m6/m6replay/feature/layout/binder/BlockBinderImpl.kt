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

class BlockBinderImpl : BlockAdapter<PagedBlock> {

    /**
     * Null when the block theme has no position. bind then falls back to the previous position.
     */
    override fun getPosition(pagedBlock: PagedBlock): Int? = pagedBlock.block.theme.position

    override fun getBlockId(pagedBlock: PagedBlock): String = pagedBlock.block.id

    override fun getPageData(pagedBlock: PagedBlock): PagedList<*>? {
        val pagedItemList = pagedBlock.pagedItems
        return pagedItemList
    }

    override fun getContentId(pagedBlock: PagedBlock): String? =
        pagedBlock.block.content?.contentTemplateId

    override fun getAlternativeId(pagedBlock: PagedBlock): String? =
        pagedBlock.block.alternativeContent?.selectorTemplateId

    override fun bind(
        data: PagedBlock?,
        previousPosition: Int?,
        tornadoBlock: BlockView,
        onBlockClick: ((Int?) -> Unit)?,
        onBlockSearchClick: ((Int?) -> Unit)?,
        onItemVisible: ((Any, Int) -> Unit)?,
        onItemLongClick: ((Any, Int, Int) -> Unit)?,
        onItemClick: ((Any?, Int, Int) -> Unit)?,
        onActionClick: ((Any, Int) -> Unit)?,
        onItemBound: ((Any, Int) -> Unit)?,
        onPositionChanged: ((Any, Int) -> Unit)?,
        onItemFocused: ((Any, Int) -> Unit)?,
        onSelectorClick: ((Any, Int) -> Unit)?,
        payloads: List<Any?>?
    ) {
        if (data != null) {
            val block = data.block
            // The theme position wins. previousPosition is used only when the theme gives none,
            // and both may be null.
            val position = block.theme.position ?: previousPosition
            // No payloads means the view may hold another block's state, so every listener and all
            // content are reset.
            if (payloads.isNullOrEmpty()) {
                // Full bind
                val title = block.title
                tornadoBlock.setTitle(title?.title, title?.subtitle)
                tornadoBlock.setOnBlockClickListener(onBlockClick)
                tornadoBlock.setOnBlockSearchClickListener(onBlockSearchClick)
                tornadoBlock.setOnItemVisibleListener(onItemVisible)
                tornadoBlock.setOnItemLongClickListener(onItemLongClick)
                tornadoBlock.setOnItemClickListener(onItemClick)
                tornadoBlock.setOnActionClickListener(onActionClick)
                tornadoBlock.setOnItemBoundListener(onItemBound)
                tornadoBlock.setOnPositionChangedListener(onPositionChanged)
                tornadoBlock.setOnItemFocusedListener(onItemFocused)
                tornadoBlock.setContent(data, data.pagedItems, position)
                tornadoBlock.setSelectors(block.alternativeContent?.concurrentBlocks?.map { it.title })
                tornadoBlock.setSelectorIndex(data.selectorIndex)
                tornadoBlock.setOnSelectorClickListener(onSelectorClick)
                tornadoBlock.setPosition(position)
                tornadoBlock.mainImage?.let {
                    ImageLoader.load(it, block.theme.backgroundImage)
                }
                tornadoBlock.recycle()
            } else {
                // Partial bind from payloads
                for (payload in payloads) {
                    // Each selector change re-sets the content from data.pagedItems, which already
                    // reflect the newly selected block.
                    if (payload is BlockSelectorChangedPayload) {
                        tornadoBlock.setSelectorIndex(payload.selectorIndex)
                        tornadoBlock.setContent(data, data.pagedItems, position)
                    }
                }
                // Item updates run after the selector payloads, so they apply to whatever content
                // is shown last.
                payloads.filterIsInstance<ItemUpdatePayload>().forEach {
                    tornadoBlock.updateItem(it.position, it.item)
                }
            }
        } else {
            // A null block means the view is being released. The image load is cleared before the
            // view is recycled and emptied.
            tornadoBlock.mainImage?.let {
                ImageLoader.clear(it)
            }

            tornadoBlock.recycle()
            tornadoBlock.clear()
        }
    }

    override fun getDescription(pagedBlock: PagedBlock): String = pagedBlock.block.blockTemplateId

    override fun getTheme(pagedBlock: PagedBlock): ThemeVariant {
        // Exhaustive over the nullable mode: a missing mode maps to DEFAULT, and a new ThemeMode
        // value breaks compilation here.
        return when (pagedBlock.block.theme.mode) {
            null -> ThemeVariant.DEFAULT
            ThemeMode.LIGHT -> ThemeVariant.LIGHT
            ThemeMode.DARK -> ThemeVariant.DARK
        }
    }
}
