package app.salto.templates

import accessors.BlockAccessor
import adapters.createTemplateBlockAdapter
import androidx.recyclerview.widget.RecyclerView
import blocks.BlockAdapter
import app.blocks.BlockAdapterFactory
import app.blocks.EmptyAdapter
import app.blocks.RecyclerViewStateRegistry
import app.blocks3.BlockFactory
import callbacks.DefaultItemCallback
import app.card.CardViewHolder
import app.card.HorizontalCardViewHolder
import app.card.JacketCardViewHolder
import app.card.PosterViewHolder
import app.cards.ActionCardHolder
import app.cards.CoverItemView
import app.cards.EmptyCardView
import dimens.getBlockGridMargin
import factory.BlockConfigProvider
import app.itembinding.ItemBinder
import properties.BlockPropertyHolder

/**
 * Chooses the RecyclerView adapter for a block. Template styles get a template adapter,
 * unsupported templates get EmptyAdapter, and every other style gets BlockAdapter.
 */
class TemplateBlockAdapterFactory(
    val clickListener: BlockAccessor<Any?, Any?>,
    val templateProvider: BlockConfigProvider,
    val viewBinder: BlockFactory<Any?, Any?>,
    val viewProvider: ItemBinder<Any?>
) : BlockAdapterFactory {

    val viewPool = DefaultItemCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<Any?>

    override fun createAdapter(
        block: Any?,
        maxItems: Int?,
        recyclerView: RecyclerView,
        blockPropertyHolder: BlockPropertyHolder?,
        recyclerViewStateRegistry: RecyclerViewStateRegistry?,
        onBlockDisappear: ((String?) -> Any?)?,
        onItemRecycle: ((itemConfig: Any?) -> Any?)?,
        onItemVisible: ((block: Any?, itemConfig: Any?) -> Any?)?,
        onItemHidden: ((block: Any?, itemConfig: Any?, itemId: Any?) -> Any?)?,
        onBlockPosition: ((ePosition: Int?, itemtId: Int?, blockId: Any?) -> Any?)?,
        onItemClick: ((block: Any?, itemconfig: Any?) -> Any?)?,
        onItemChange: ((block: Any?, itemconfig: Any?) -> Any?)?,
        onBlockBoundListener: ((block: Any?, binduntil: Int?) -> Any?)?,
        onPositionChanged: ((block: Any?, position: Any?) -> Any?)?,
        onItemFilter: ((block: Any?, itemconfig: Any?) -> Any?)?
    ): RecyclerView.Adapter<*> {
        // The block's label selects the branch. Any label other than the three template styles,
        // including null, goes to BlockAdapter.
        val style = clickListener.getLabel(block)
        return when (style) {
            // Template-driven layouts get a template adapter when the template's holder is supported
            "Grid", "Belly", "SideGlass" -> {
                // The subtitle is the template key. If no factory is returned, holderClass is
                // null, every check below fails, and the result is EmptyAdapter.
                val templateFactory = templateProvider.createTemplateFactory(
                    recyclerView.context,
                    clickListener.getSubtitle(block)
                )
                val holderClass = templateFactory?.holderClass

                // These are the same seven holder classes the tab bar and header view factories
                // accept. Any other holder yields EmptyAdapter rather than BlockAdapter.
                if (holderClass == CardViewHolder::class.java ||
                    holderClass == PosterViewHolder::class.java ||
                    holderClass == JacketCardViewHolder::class.java ||
                    holderClass == EmptyCardView::class.java ||
                    holderClass == CoverItemView::class.java ||
                    holderClass == HorizontalCardViewHolder::class.java ||
                    holderClass == ActionCardHolder::class.java
                ) {
                    // A block is split when the style is Belly or the holder is CoverItemView or
                    // EmptyCardView. Grid and SideGlass blocks with other holders stay unsplit.
                    // The grid margin depends on the template factory.
                    createTemplateBlockAdapter(
                        block = block,
                        maxItems = maxItems,
                        parent = recyclerView,
                        blockFactory = viewBinder,
                        onBlockClick = clickListener,
                        templateFactory = templateFactory,
                        viewProvider = viewProvider,
                        viewPool = viewPool,
                        blockGridMargin = getBlockGridMargin(templateFactory, recyclerView.resources),
                        isBlockSplit = style == "Belly" || templateFactory?.holderClass == CoverItemView::class.java || templateFactory?.holderClass == EmptyCardView::class.java,
                        blockPropertyHolder = blockPropertyHolder,
                        recyclerViewStateRegistry = recyclerViewStateRegistry,
                        onBlockDisappear = onBlockDisappear,
                        onItemRecycle = onItemRecycle,
                        onItemVisible = onItemVisible,
                        onItemHidden = onItemHidden,
                        onBlockPosition = onBlockPosition,
                        onItemClick = onItemClick,
                        onItemChange = onItemChange,
                        onBlockBound = onBlockBoundListener,
                        onItemPositionChange = onPositionChanged,
                        onItemFilter = onItemFilter
                    )
                } else EmptyAdapter()
            }
            else -> BlockAdapter(
                block,
                maxItems,
                viewBinder,
                clickListener,
                blockProperties = blockPropertyHolder,
                recyclerViewStateRegistry = recyclerViewStateRegistry,
                onBlockDisappear = onBlockDisappear,
                onItemRecycle = onItemRecycle,
                onItemVisible = onItemVisible,
                onItemHidden = onItemHidden,
                onBlockPosition = onBlockPosition,
                onItemClick = onItemClick,
                onItemChange = onItemChange,
                onBlockBound = onBlockBoundListener,
                onItemPositionChange = onPositionChanged,
                onItemFilter = onItemFilter
            )
        }
    }
}
