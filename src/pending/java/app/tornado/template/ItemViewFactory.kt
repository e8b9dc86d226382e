/*
 * Chooses a RecyclerView adapter for a page block, based on the label its data source reports. For
 * Grid and Belly blocks, the config provider supplies a template factory keyed by the block's
 * subtitle. For SideGlass blocks, a small local map that knows only HorizontalCard supplies it. In
 * both cases ThemeUtils.createAdapter builds a grid adapter when the factory's holder class is one
 * the branch accepts, and EmptyAdapter is returned otherwise. Any other label, null included, gets
 * a plain BlockAdapter. The four constructor collaborators and the one diff callback are shared by
 * every adapter created.
 */
package app.tornado.template

import android.content.Context
import androidx.collection.ArrayMap
import androidx.collection.SimpleArrayMap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.asset.AppUiUtils
import app.blockargs.BlockArgumentsProvider
import app.blockdata.BlockDataSource
import app.blocks.BlockAdapter
import app.blocks.BlockAdapterFactory
import app.blocks.EmptyAdapter
import app.blocks.RecyclerViewStateRegistry
import app.cards.ActionCardHolder
import app.cards.BigSquareHolder
import app.cards.CardHolder
import app.cards.CoverItemView
import app.cards.EmptyCardView
import app.cards.FlatRectangleCardView
import app.cards.HorizontalCardView
import app.cards.JacketCardView
import app.cards.PortraitHolder
import app.cards.PosterViewHolder
import app.cards.SquareViewHolder
import app.cards.TotemImageItemView
import app.itembinding.ItemBinder
import app.pagestate.PageState
import app.util4.ThemeUtils
import factory.BlockConfigProvider
import factory.TemplateFactory

/**
 * Implements BlockAdapterFactory with every type parameter as Any, so blocks and items are untyped
 * throughout.
 */
class ItemViewFactory(
    dataSource: BlockDataSource<Any, Any>,
    itemBinder: ItemBinder<Any, Any>,
    pageState: PageState<Any>,
    viewFactoryRegistry: BlockConfigProvider,
) : BlockAdapterFactory<Any, Any, Any> {

    private val dataSource = dataSource
    private val itemBinder = itemBinder
    private val viewFactoryRegistry = viewFactoryRegistry
    private val pageState = pageState


    /**
     * At runtime the cast checks only that the object is a DiffUtil.ItemCallback; the Any element
     * type is not checked, so the callback must accept whatever items the data source yields. This
     * one instance goes to every grid adapter built here.
     */
    private val diffCallback = app.blocks4.DiffCallback as DiffUtil.ItemCallback<Any>
    /**
     * The argument provider, state registry and all callbacks pass through unchanged to whichever
     * adapter is built; this method itself reads only the block's label and subtitle.
     */
    override fun createAdapter(
        block: Any?,
        attachBlock: Int?,
        recyclerView: RecyclerView,
        blockArgumentsProvider: BlockArgumentsProvider?,
        stateRegistry: RecyclerViewStateRegistry?,
        onItemClick: ((Any?) -> Any?)?,
        onItemRecycle: ((Any?) -> Any?)?,
        onItemVisible: ((Any?, Int?) -> Any?)?,
        onItemHidden: ((Any?, Int?, Int?) -> Any?)?,
        onItemAction: ((Any?, String?, Any?) -> Any?)?,
        onBlockPosition: ((Int?, BlockAdapter<*, *>?) -> Any?)?,
        onBlockBound: ((Int, BlockAdapter<*, *>) -> Any?)?,
        onBlockUnbound: ((Int, BlockAdapter<*, *>) -> Any?)?,
        onBlockAttached: ((Int, BlockAdapter<*, *>) -> Any?)?,
        onBlockDetached: ((Int, BlockAdapter<*, *>) -> Any?)?,
    ): RecyclerView.Adapter<*> {
        // Branches on an exact, case-sensitive string match, so a label of grid, in lower case,
        // falls to the plain BlockAdapter branch.
        return when (val label = dataSource.getLabel(block)) {
            "Grid", "Belly" -> {
                // The subtitle names the template. The provider may return null, and then
                // viewClass is null and the match below ends in EmptyAdapter.
                val factory =
                    viewFactoryRegistry.createTemplateFactory(recyclerView.context, dataSource.getSubtitle(block))
                val viewClass = factory?.holderClass
                // Only these twelve holder classes get a grid adapter; a holder class not listed,
                // for example VerticalPictureItemView, yields EmptyAdapter.
                when {
                    viewClass == CardHolder::class.java
                    || viewClass == PosterViewHolder::class.java
                    || viewClass == TotemImageItemView::class.java
                    || viewClass == JacketCardView::class.java
                    || viewClass == EmptyCardView::class.java
                    || viewClass == CoverItemView::class.java
                    || viewClass == PortraitHolder::class.java
                    || viewClass == SquareViewHolder::class.java
                    || viewClass == FlatRectangleCardView::class.java
                    || viewClass == BigSquareHolder::class.java
                    || viewClass == HorizontalCardView::class.java
                    || viewClass == ActionCardHolder::class.java -> {
                        // The margin resource comes from the factory and the resources. Margins
                        // show on every Belly block, but on Grid blocks only for CoverItemView or
                        // EmptyCardView holders. Example: a Grid of PosterViewHolder gets
                        // showMargins false, and the same poster in a Belly gets true.
                        ThemeUtils.createAdapter(
                            block = block,
                            attachBlock = attachBlock,
                            recyclerView = recyclerView,
                            itemBinder = itemBinder,
                            dataSource = dataSource,
                            factory = factory,
                            state = pageState,
                            diffCallback = diffCallback,
                            minColumnMarginResId = AppUiUtils.getBlockGridMargin(factory, recyclerView.resources),
                            showMargins = label == "Belly" ||
                            factory?.holderClass == CoverItemView::class.java || factory?.holderClass == EmptyCardView::class.java,
                            blockArgumentsProvider = blockArgumentsProvider,
                            stateRegistry = stateRegistry,
                            onItemClick = onItemClick,
                            onItemRecycle = onItemRecycle,
                            onItemVisible = onItemVisible,
                            onItemHidden = onItemHidden,
                            onItemAction = onItemAction,
                            onBlockPosition = onBlockPosition,
                            onBlockBound = onBlockBound,
                            onBlockUnbound = onBlockUnbound,
                            onBlockAttached = onBlockAttached,
                            onBlockDetached = onBlockDetached
                        )
                    }
                    else -> EmptyAdapter()
                }
            }

            "SideGlass" -> {
                // Rebuilt on each SideGlass call and holds only the HorizontalCard key, so no
                // other subtitle can match.
                val registry: SimpleArrayMap<String, (Context) -> TemplateFactory<*>> =
                    ArrayMap<String, (Context) -> TemplateFactory<*>>(
                        SimpleArrayMap<String, (Context) -> TemplateFactory<*>>().apply {
                            put("HorizontalCard", DefaultCardTemplateFactoryCreator.create)
                        }
                    )

                // An unregistered template yields no factory.
                val context = recyclerView.context
                // A missing key makes indexOfKey negative, and it is then moved to size so that
                // one equality check covers the miss. Example: with one entry, HorizontalCard
                // gives 0 and its creator runs; any other subtitle gives -1, then 1, and no
                // factory.
                var index = registry.indexOfKey(dataSource.getSubtitle(block))
                if (index < 0) {
                    index = registry.size()
                }
                // The creator is called with the RecyclerView's context only on a hit, so a fresh
                // factory is made on every call.
                val sideGlassFactory = if (index == registry.size()) null else registry.valueAt(index).invoke(context)
                // A registered key still yields EmptyAdapter unless its holder is
                // HorizontalCardView. Unlike the Grid branch, no column margin resource is passed
                // here, and margins are always off.
                if (sideGlassFactory?.holderClass == HorizontalCardView::class.java) {
                    ThemeUtils.createAdapter(
                        block = block,
                        attachBlock = attachBlock,
                        recyclerView = recyclerView,
                        itemBinder = itemBinder,
                        dataSource = dataSource,
                        factory = sideGlassFactory,
                        state = pageState,
                        diffCallback = diffCallback,
                            showMargins = false,
                            blockArgumentsProvider = blockArgumentsProvider,
                            stateRegistry = stateRegistry,
                            onItemClick = onItemClick,
                            onItemRecycle = onItemRecycle,
                            onItemVisible = onItemVisible,
                            onItemHidden = onItemHidden,
                            onItemAction = onItemAction,
                            onBlockPosition = onBlockPosition,
                            onBlockBound = onBlockBound,
                            onBlockUnbound = onBlockUnbound,
                            onBlockAttached = onBlockAttached,
                            onBlockDetached = onBlockDetached
                        )
                } else {
                    EmptyAdapter()
                }
            }

            else -> {
                // Other labels skip the template lookup, so this adapter gets no factory, page
                // state or diff callback. Its arguments are passed by position, so their order
                // must match BlockAdapter's constructor.
                BlockAdapter(
                    block,
                    attachBlock,
                    itemBinder,
                    dataSource,
                    blockArgumentsProvider,
                    stateRegistry,
                    onItemClick,
                    onItemRecycle,
                    onItemVisible,
                    onItemHidden,
                    onItemAction,
                    onBlockPosition,
                    onBlockBound,
                    onBlockUnbound,
                    onBlockAttached,
                    onBlockDetached
                )
            }
        }
    }
}
