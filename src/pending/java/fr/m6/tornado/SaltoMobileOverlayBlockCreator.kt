/*
 * Creates the view object for an overlay block in the Salto mobile layout. Only a
 * SaltoJumboTronOverlay template with no selector gets a single-view block, inflated from the
 * fullscreen layout; any other combination gets an empty block.
 */
package fr.m6.tornado

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.m6.tornado.block.EmptyBlock
import fr.m6.tornado.block.SingleViewBlock
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.m6.tornado.template.SaltoJumboTronOverlay
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

class SaltoMobileOverlayBlockCreator(
    private val templateBinder: TemplateBinder
) : Function4<LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?, Any> {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        selectorFactory: SelectorFactory<*>?
    ): Any {
        // A null templateFactory gives a null class, which fails the check, so the factory is
        // non-null in the first branch. Any selector factory sends the block to the empty case.
        return if (templateFactory?.templateClass == SaltoJumboTronOverlay::class.java && selectorFactory == null) {
            // The fullscreen single-view layout is inflated with attachToRoot set to false, so the
            // container only supplies layout params.
            val view = inflater.inflate(R.layout.layout_single_view_block_fullscreen, container, false)
            SingleViewBlock(view, templateFactory, templateBinder)
        } else {
            EmptyBlock(inflater.context)
        }
    }
}
