/*
 * Builds a start-aligned header block like HeaderBlockViewFactory, but only for sections whose
 * template holds HorizontalCardView; every other case returns an EmptyBlockView.
 */
package app.tornado.template

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.HeaderBlockView
import app.blocks.horizontal.EmptyBlockView
import app.cards.HorizontalCardView
import factory.TemplateFactory
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.m6.tornado.molecule.TabBar
import fr.evradex.app.R

object HeaderOnlyBlockViewFactory : (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup, templateFactory: TemplateFactory<*>?, styleContext: SelectorFactory<*>?): Any {
        val factory = when {
            // The one-entry list keeps the same check as the wider factories; a PosterViewHolder
            // template, a null template, or a selector class other than null or TabBar all end in
            // the empty block.
            templateFactory?.holderClass in listOf(
                HorizontalCardView::class.java
            ) && styleContext?.selectorClass in listOf(null, TabBar::class.java) -> {
                HeaderBlockView(
                    inflater
                        .inflate(
                            R.layout.layout_header_block, container, false
                        ),
                    styleContext,
                    Gravity.START
                )
            }
            else -> null
        }

        return factory ?: EmptyBlockView(inflater.context)
    }
}
