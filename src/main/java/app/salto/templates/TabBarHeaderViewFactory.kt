/*
 * Builds a start-aligned header block only for HorizontalCardViewHolder templates, narrower than
 * HeaderBlockViewFactory's seven accepted holders; the selector must be absent, have a null
 * selectorClass or be a TabBar, else an EmptyBlockView is returned.
 */
package app.salto.templates

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.EmptyBlockView
import app.blocks.horizontal.HeaderBlockView
import app.card.HorizontalCardViewHolder
import factory.TemplateFactory
import fr.m6.tornado.molecule.TabBar
import fr.evradex.app.R
import fr.m6.tornado.selector.factory.SelectorFactory

object TabBarHeaderViewFactory :
    (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any? {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        styleContext: SelectorFactory<*>?
    ): Any? {
        val gravity = Gravity.START
        // Example: a CardViewHolder template with a TabBar selector is rejected here, though
        // HeaderBlockViewFactory would give it a header.
        return if (templateFactory?.holderClass == HorizontalCardViewHolder::class.java &&
            styleContext?.selectorClass.let { it == null || it == TabBar::class.java }
        ) {
            HeaderBlockView<Any?, Any?>(
                view = inflater.inflate(
                    R.layout.layout_header_block,
                    container,
                    false
                ),
                styleContext = styleContext,
                gravity = gravity
            )
        } else {
            EmptyBlockView(inflater.context)
        }
    }
}
