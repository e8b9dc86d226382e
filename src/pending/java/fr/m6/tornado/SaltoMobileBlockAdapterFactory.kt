/*
 * Picks the RecyclerView adapter for one block in the Salto mobile layout. Grid and Belly blocks
 * whose content template is one of five supported classes get a grid adapter, and a Grid or Belly
 * block with any other content template gets an empty adapter. Every other block gets a
 * single-block adapter. The block binder supplies the block and content template ids, and the
 * template factory factory turns the content id into a factory. The remaining collaborators and
 * every listener are handed on to whichever adapter is built.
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
import fr.m6.tornado.template.HorizontalCover
import fr.m6.tornado.template.SaltoCard
import fr.m6.tornado.template.SaltoJacket
import fr.m6.tornado.template.SaltoPoster
import fr.m6.tornado.template.VerticalCover
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactoryFactory

/**
 * Holds the collaborators shared by every adapter this factory creates; none of them is reassigned
 * or changed here.
 */
class SaltoMobileBlockAdapterFactory(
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
                // The content template factory is built with the RecyclerView's context. A null
                // factory gives a null class, which matches none of the listed classes, so the
                // result is an EmptyAdapter.
                val templateFactory = templateFactoryFactory.create(recyclerView.context, blockBinder.getContentTemplateId(block))
                // Only the Salto card, poster and jacket classes and the two shared cover classes
                // are accepted. Any other class, including the non-Salto Card, Poster or Jacket,
                // leaves the block with an EmptyAdapter.
                when (templateFactory?.templateClass) {
                    // In this branch templateFactory cannot be null. The grid is horizontal for
                    // Belly blocks and for either cover class. For example, a Grid of SaltoCard is
                    // vertical, while a Grid of HorizontalCover or a Belly of SaltoPoster is
                    // horizontal.
                    SaltoCard::class.java,
                    SaltoPoster::class.java,
                    SaltoJacket::class.java,
                    HorizontalCover::class.java,
                    VerticalCover::class.java ->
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
