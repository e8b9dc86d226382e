/*
 * Picks the RecyclerView adapter for each block from its label. Grid, Belly and SideGlass blocks
 * get a template factory built from the block's subtitle and, when its holder is one of seven card
 * classes, a template adapter from createAdapter; unsupported holders get an EmptyAdapter. Every
 * other label gets a BlockAdapter built from the block factory, binder and callbacks. The diff
 * callback is held once and reused by every template adapter this instance creates.
 */
package app.salto.templates

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.asset.AppUiUtils
import app.blocks.BlockAdapter
import app.blocks.BlockAdapterFactory
import app.blocks2.BlockAdapter as BlockBinder
import app.blocks.EmptyAdapter
import app.blocks.RecyclerViewStateRegistry
import app.blocks3.BlockFactory
import app.cards.TotemItemView
import app.card.CardViewHolder
import app.card.HorizontalCardViewHolder
import app.card.JacketCardViewHolder
import app.card.PosterViewHolder
import app.cards.ActionCardHolder
import app.cards.CoverItemView
import app.cards.EmptyCardView
import factory.BlockConfigProvider
import factory.TemplateFactory
import fr.m6.m6replay.feature.layout.binder.ItemDiffUtilItemCallback
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider
import app.itembinding.ItemBinder
import app.util4.createAdapter

class TemplateBlockAdapterFactory<Block : Any, Item : Any>(
    val blockBinder: BlockBinder<Block, Item>,
    val templateProvider: BlockConfigProvider,
    val viewBinder: BlockFactory<Block, Item>,
    val viewProvider: ItemBinder<Item>
) : BlockAdapterFactory<Block, Item> {

    /**
     * The cast to ItemCallback<Item> is checked only against the raw class at runtime, so the Item
     * type is not verified here.
     */
    val viewPool = ItemDiffUtilItemCallback as DiffUtil.ItemCallback<Item>

    /**
     * Builds a new adapter on every call; apart from the shared diff callback nothing is kept
     * between calls.
     */
    override fun create(
        block: Block,
        layoutPosition: Int?,
        recyclerView: RecyclerView,
        context: RecycledViewPoolProvider,
        stateRegistry: RecyclerViewStateRegistry,
        onBlockSelected: (Block) -> Unit,
        onBlockDismissed: (Block) -> Unit,
        onItemClick: (Block, Item) -> Unit,
        onItemSelected: (Block, Item, Int) -> Unit,
        onItemBound: (Block, Item, Int) -> Unit,
        onItemRemoved: (Block, Item) -> Unit,
        onItemUpdated: (Block, Item) -> Unit,
        canSelectItem: (Block, Item) -> Boolean,
        onItemAction: (Block, Item) -> Unit,
        onBlockScrolled: (Block, Int) -> Unit
    ): RecyclerView.Adapter<*> {
        // Labels are compared as exact, case-sensitive strings, so a label such as "grid" goes to
        // BlockAdapter.
        val style = blockBinder.getLabel(block)
        return when (style) {
            // Template-driven layouts get a template adapter when the template's holder is supported
            "Grid", "Belly", "SideGlass" -> {
                // The subtitle selects the template; templateProvider can return null, which
                // leaves holderClass null and leads to EmptyAdapter.
                val templateFactory = templateProvider.createTemplateFactory(
                    recyclerView.context,
                    blockBinder.getSubtitle(block)
                )
                val holderClass = templateFactory?.holderClass

                // Exact class matching: a subclass of a listed holder gets EmptyAdapter.
                if (holderClass == CardViewHolder::class.java ||
                    holderClass == PosterViewHolder::class.java ||
                    holderClass == JacketCardViewHolder::class.java ||
                    holderClass == EmptyCardView::class.java ||
                    holderClass == CoverItemView::class.java ||
                    holderClass == HorizontalCardViewHolder::class.java ||
                    holderClass == ActionCardHolder::class.java
                ) {
                    // isNavBlock is true for Belly blocks and for CoverItemView or EmptyCardView
                    // templates: a Grid block with a CoverItemView template is a nav block, one
                    // with a CardViewHolder template is not. The ten callbacks are passed in the
                    // order received under createAdapter's own parameter names, and layoutPosition
                    // goes to blockWidth, so reordering either list changes which handler runs.
                    createAdapter(
                        block = block,
                        blockWidth = layoutPosition,
                        recyclerView = recyclerView,
                        blockFactory = viewBinder,
                        blockBinder = blockBinder,
                        templateFactory = templateFactory as TemplateFactory<TotemItemView>,
                        templateBinder = viewProvider,
                        diffCallback = viewPool,
                        verticalMargin = AppUiUtils.getBlockGridMargin(templateFactory, recyclerView.resources),
                        isNavBlock = style == "Belly" || templateFactory?.holderClass == CoverItemView::class.java || templateFactory?.holderClass == EmptyCardView::class.java,
                        viewPool = context,
                        stateRegistry = stateRegistry,
                        onBlockLoading = onBlockSelected,
                        onBlockSuccess = onBlockDismissed,
                        onBlockError = onItemClick,
                        onActionClicked = onItemSelected,
                        onBindCallback = onItemBound,
                        onBindViewHolder = onItemRemoved,
                        onAttachedToWindow = onItemUpdated,
                        onViewDetachedFromWindow = canSelectItem,
                        onViewRecycled = onItemAction,
                        onBlockBind = onBlockScrolled
                    )
                } else EmptyAdapter()
            }
            else -> BlockAdapter(
                block,
                layoutPosition,
                viewBinder,
                blockBinder,
                context,
                stateRegistry,
                onBlockSelected,
                onBlockDismissed,
                onItemClick,
                onItemSelected,
                onItemBound,
                onItemRemoved,
                onItemUpdated,
                canSelectItem,
                onItemAction,
                onBlockScrolled
            )
        }
    }
}
