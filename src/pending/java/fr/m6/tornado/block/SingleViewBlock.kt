/*
 * Shows only the first item of the paged list through one template, which is created once the
 * layout reports its width. The view must be a PreMeasureLayout. A measure listener waits for a
 * pre-measure, asks the factory for a template of that width, replaces the layout's children with
 * it and binds the current item. setItems stores the item and background hint and rebinds if the
 * template exists; before that, the values wait until the template is built. Payloads go straight
 * to the binder and are dropped while there is no template.
 */
package fr.m6.tornado.block

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedList
import fr.m6.tornado.template.TornadoTemplate
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactory
import fr.m6.tornado.util.partialIfNotNull
import fr.m6.tornado.widget.PreMeasureLayout

internal class SingleViewBlock<Item : Any?, Template : TornadoTemplate>(
    override val view: View,
    templateFactory: TemplateFactory<Template>,
    templateBinder: TemplateBinder<Item>
) : AbstractTornadoBlock<Item>() {

    /**
     * Stays null until a pre-measure with a positive width, and both the bind path and the payload
     * path check it.
     */
    private var template: Template? = null

    private val templateFactory: TemplateFactory<Template>
    private val templateBinder: TemplateBinder<Item>
    private var item: Item? = null
    private var backgroundColorHint: Int? = null

    init {
        this.templateFactory = templateFactory
        this.templateBinder = templateBinder

        // Throws ClassCastException if the view is not a PreMeasureLayout.
        val preMeasureLayout = view as PreMeasureLayout
        val preMeasureListener = object : PreMeasureLayout.MeasureListener {
            override fun onPreMeasure(widthMeasureSpec: Int) {
                // The listener removes itself before doing anything else, so it runs for one
                // measure pass only.
                preMeasureLayout.measureListeners.remove(this)

                // For example, a width spec of EXACTLY 1080 gives 1080, which is passed to the
                // factory as the template width; the mode bits are discarded.
                val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
                if (measuredWidth > 0) {
                    val viewGroup = view as ViewGroup
                    val template = this@SingleViewBlock.templateFactory.create(
                        viewGroup,
                        measuredWidth
                    )

                    // Any existing children are dropped so the template view becomes the only
                    // child.
                    viewGroup.removeAllViews()
                    viewGroup.addView(template.view)
                    bind(template)

                    this@SingleViewBlock.template = template
                }
            }
        }
        // The listener is registered only once
        if (!preMeasureLayout.measureListeners.contains(preMeasureListener)) {
            preMeasureLayout.measureListeners.add(preMeasureListener)
        }
    }

    override fun setItems(items: PagedList<Item>?, backgroundColorHint: Int?) {
        // Only the first element is used. A null or empty list gives a null item, which is still
        // bound.
        this.item = items?.firstOrNull()
        this.backgroundColorHint = backgroundColorHint

        // Before the template exists, this only stores the values, and the pre-measure listener
        // binds them later.
        template?.let { bind(it) }
    }

    override fun dispatchItemPayload(position: Int, payload: Any) {
        template?.let {
            // The payload is wrapped in a one-element list, and position is not used because there
            // is only one item.
            templateBinder.dispatchPayloads(it, listOf(payload))
        }
    }

    /**
     * Listeners are read from the shared holder on each bind and partially applied to the current
     * item through partialIfNotNull. The cast back to Template is unchecked.
     */
    private fun bind(template: TornadoTemplate?) {
        @Suppress("UNCHECKED_CAST")
        templateBinder.bind(
            item,
            backgroundColorHint,
            template as Template,
            listeners.onItemPrimaryActionClickListener.partialIfNotNull(item),
            listeners.onItemSecondaryActionClickListener.partialIfNotNull(item),
            listeners.onItemBookmarkActionClickListener.partialIfNotNull(item),
            listeners.onItemOverlayActionClickListener.partialIfNotNull(item)
        )
    }
}
