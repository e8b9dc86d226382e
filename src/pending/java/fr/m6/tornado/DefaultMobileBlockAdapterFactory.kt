/*
 * Picks the RecyclerView adapter for one block on mobile. Grid and Belly blocks whose content
 * template is one of ten supported template classes get a grid adapter, and a Grid or Belly block
 * with any other content template gets an empty adapter. Every other block gets a single-block
 * adapter. The block binder supplies the block and content template ids. The template factory
 * factory turns the content id into a factory. The block factory, binders and diff callback are
 * handed to whichever adapter is built, and the listeners and providers pass through unchanged.
 */
package fr.m6.tornado

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.media.createGridBlockAdapter
import fr.m6.tornado.block.adapter.BlockAdapterFactory
import fr.m6.tornado.block.adapter.EmptyAdapter
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider
import fr.m6.tornado.block.adapter.RecyclerViewStateRegistry
import fr.m6.tornado.block.adapter.SingleBlockAdapter
import fr.m6.tornado.block.binder.BlockBinder
import fr.m6.tornado.block.factory.BlockFactory
import fr.m6.tornado.template.BigSquare
import fr.m6.tornado.template.Card
import fr.m6.tornado.template.FlatRectangle
import fr.m6.tornado.template.HorizontalCover
import fr.m6.tornado.template.Jacket
import fr.m6.tornado.template.Portrait
import fr.m6.tornado.template.Poster
import fr.m6.tornado.template.Square
import fr.m6.tornado.template.Totem
import fr.m6.tornado.template.VerticalCover
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactoryFactory

/**
 * Holds the collaborators used by every adapter this factory creates. They are never reassigned or
 * changed here, so all the adapters it produces share the same binders, factories and diff
 * callback.
 */
class DefaultMobileBlockAdapterFactory(
    private val blockBinder: BlockBinder,
    private val templateFactoryFactory: TemplateFactoryFactory,
    private val blockFactory: BlockFactory,
    private val templateBinder: TemplateBinder,
    private val diffCallback: DiffUtil.ItemCallback<Any>
) : BlockAdapterFactory {

    /**
     * Only the block's template ids and the RecyclerView's context decide which adapter is
     * returned. Every nullable listener and provider is forwarded as is, and is never invoked
     * here.
     */
    override fun create(
        block: Any?,
        blockIndex: Int?,
        recyclerView: RecyclerView,
        recycledViewPoolProvider: RecycledViewPoolProvider?,
        activityStateRegistry: RecyclerViewStateRegistry?,
        adapterViewTypeProvider: ((Any?) -> Int)?,
        adapterInstanceViewTypeProvider: ((Any?) -> Int)?,
        actionListener: ((Any?, Any?) -> Unit)?,
        selectedListener: ((Any?, Any?, Any?) -> Unit)?,
        contentRequester: ((Any?, Any?) -> Unit)?,
        gridBlockListener: ((Any?, Any?) -> Unit)?,
        blockTriggerActionListener: ((Any?, Any?) -> Unit)?
    ): RecyclerView.Adapter<*> {

        // The id is read once and used twice: to choose the branch, and later to decide the grid
        // orientation.
        val blockTemplateId = blockBinder.getBlockTemplateId(block)

        // Any id other than "Grid" or "Belly" goes to a SingleBlockAdapter. That adapter receives
        // the raw block but no template factory.
        return when (blockTemplateId) {
            // Grid and Belly blocks only get a grid adapter for the supported content templates
            "Grid", "Belly" -> {
                // The content template factory is built with the RecyclerView's context, so its
                // theme and column breakpoints follow that context. If the factory is null, its
                // template class is null too; that matches none of the listed classes, so the
                // result is an EmptyAdapter.
                val templateFactory = templateFactoryFactory.create(recyclerView.context, blockBinder.getContentTemplateId(block))
                // Only the template class is compared. A content template that resolves to any
                // class outside this list leaves the Grid or Belly block with an EmptyAdapter.
                when (templateFactory?.templateClass) {
                    // In this branch templateFactory cannot be null, because a null factory cannot
                    // match these classes. The grid is horizontal when the block is a Belly or the
                    // content is a VerticalCover or HorizontalCover. For example, a Grid of Card
                    // is vertical, a Grid of VerticalCover is horizontal, and a Belly of Poster is
                    // horizontal.
                    Card::class.java,
                    Poster::class.java,
                    Totem::class.java,
                    Jacket::class.java,
                    HorizontalCover::class.java,
                    VerticalCover::class.java,
                    Portrait::class.java,
                    Square::class.java,
                    FlatRectangle::class.java,
                    BigSquare::class.java ->
                        createGridBlockAdapter(
                            block,
                            blockIndex,
                            recyclerView,
                            blockFactory,
                            blockBinder,
                            templateFactory,
                            templateBinder,
                            diffCallback,
                            isHorizontal = blockTemplateId == "Belly" || templateFactory.templateClass == VerticalCover::class.java || templateFactory.templateClass == HorizontalCover::class.java,
                            recycledViewPoolProvider = recycledViewPoolProvider,
                            activityStateRegistry = activityStateRegistry,
                            adapterViewTypeProvider = adapterViewTypeProvider,
                            adapterInstanceViewTypeProvider = adapterInstanceViewTypeProvider,
                            actionListener = actionListener,
                            selectedListener = selectedListener,
                            contentRequester = contentRequester,
                            gridBlockListener = gridBlockListener,
                            blockTriggerActionListener = blockTriggerActionListener
                        )
                    else -> EmptyAdapter()
                }
            }
            else -> SingleBlockAdapter(
                blockBinder = blockBinder,
                blockFactory = blockFactory,
                block = block,
                blockIndex = blockIndex,
                recycledViewPoolProvider = recycledViewPoolProvider,
                activityStateRegistry = activityStateRegistry,
                adapterViewTypeProvider = adapterViewTypeProvider,
                adapterInstanceViewTypeProvider = adapterInstanceViewTypeProvider,
                actionListener = actionListener,
                selectedListener = selectedListener,
                contentRequester = contentRequester,
                gridBlockListener = gridBlockListener,
                blockTriggerActionListener = blockTriggerActionListener
            )
        }
    }
}
