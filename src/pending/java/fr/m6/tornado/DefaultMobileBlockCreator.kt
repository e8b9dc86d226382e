/*
 * Creates the view object for a block on mobile. Only a JumboTron template with no selector gets a
 * single-view block that binds the template; any other combination, including a null factory, gets
 * an empty block.
 */
package fr.m6.tornado

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.m6.tornado.block.EmptyBlock
import fr.m6.tornado.block.SingleViewBlock
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.m6.tornado.template.JumboTron
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

class DefaultMobileBlockCreator(
    private val templateBinder: TemplateBinder
) : Function4<LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?, Any> {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        selectorFactory: SelectorFactory<*>?
    ): Any {
        // A null templateFactory gives a null class, which fails the check, so the factory is
        // non-null in the first branch. Any selector factory at all sends the block to the empty
        // case.
        return if (templateFactory?.templateClass == JumboTron::class.java && selectorFactory == null) {
            // Inflated with attachToRoot set to false, so the container only supplies layout
            // params and the view is not attached here.
            val view = inflater.inflate(R.layout.layout_single_view_block, container, false)
            SingleViewBlock(view, templateFactory, templateBinder)
        } else {
            EmptyBlock(inflater.context)
        }
    }
}
