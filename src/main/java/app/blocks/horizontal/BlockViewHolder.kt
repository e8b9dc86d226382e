/*
 * Shows a block as one templated item. The constructor inflates a single template into the root
 * view, and each bind or payload is forwarded to an ItemBinder with that template. Only the first
 * item of the bound PagedList is used.
 */
package app.blocks.horizontal

import android.view.View
import android.view.ViewGroup
import app.cards.TotemItemView
import app.itembinding.ItemBinder
import androidx.paging.PagedList
import app.ui2.Partials.partialBoth
import app.ui2.Partials.partialTriple
import app.payload.toPayloadList
import factory.TemplateFactory

class BlockViewHolder<Block, Item, Template : TotemItemView> : BaseBlockView<Block, Item> {

    private val rootView: View
    private val templateFactory: TemplateFactory<out Template>
    private val binder: ItemBinder<in Item>
    private var currentItem: Item? = null
    private var template: Template? = null
    private var position: Int? = null

    constructor(rootView: View, templateFactory: TemplateFactory<out Template>, binder: ItemBinder<in Item>) {
        this.rootView = rootView
        this.templateFactory = templateFactory
        this.binder = binder
        // rootView must be a ViewGroup; any other View makes this cast throw.
        val viewGroup = rootView as ViewGroup

        val inflateTemplate = templateFactory.create(viewGroup, 0)

        viewGroup.removeAllViews()
        viewGroup.addView(inflateTemplate.view)

        // Runs before template is assigned, while currentItem and position are still null, so the
        // binder first sees an empty item.
        bindTemplate(null, inflateTemplate)

        this.template = inflateTemplate
    }

    private fun bindTemplate(block: Block?, inflateTemplate: TotemItemView) {
        // The callback values are read from callbacks when this runs, so listeners set after a
        // bind reach the binder only on the next bind.
        binder.bind(
            currentItem, position, inflateTemplate,
            partialBoth(callbacks.onItemVisible, block, currentItem),
            partialTriple(callbacks.onItemLongClick, block, currentItem),
            partialTriple(callbacks.onItemChange, block, currentItem),

            partialBoth(callbacks.onItemClick, block, currentItem),
            partialBoth(callbacks.onActionClick, block, currentItem),
            partialBoth(callbacks.itemFilter, block, currentItem),
            partialBoth(callbacks.onItemBound, block, currentItem)
        )
    }

    override val view: View
        get() = rootView


    override fun bind(block: Block?, item: PagedList<Item>?, position: Int?) {
        // An empty or null list leaves currentItem null; later items are ignored.
        this.currentItem = item?.firstOrNull()
        this.position = position

        template?.let {
            bindTemplate(block, it)
        }
    }

    override fun handlePayload(index: Int, payload: Any) {
        template?.let {
            // index is not used; the payload goes to the binder as a list for the one template.
            binder.bindPayloads(it, payload.toPayloadList())
        }
    }
}
