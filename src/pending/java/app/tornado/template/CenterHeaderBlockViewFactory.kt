/*
 * Builds a centred header block for a section, or an empty placeholder when the section's card
 * template or selector isn't supported. Callers pass an inflater, the parent, the template factory
 * and the selector factory, and receive Any: either a HeaderBlockView or an EmptyBlockView.
 */
package app.tornado.template

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.HeaderBlockView
import app.blocks.horizontal.EmptyBlockView
import app.cards.HorizontalCardView
import app.cards.EmptyCardView
import app.cards.JacketCardView
import app.cards.CoverItemView
import app.cards.PortraitHolder
import app.cards.SquareViewHolder
import app.cards.FlatRectangleCardView
import app.cards.BigSquareHolder
import app.cards.CardHolder
import app.cards.PosterViewHolder
import app.cards.TotemImageItemView
import app.cards.ActionCardHolder
import factory.TemplateFactory
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.m6.tornado.molecule.TabBar
import fr.evradex.app.R

object CenterHeaderBlockViewFactory : (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup, templateFactory: TemplateFactory<*>?, styleContext: SelectorFactory<*>?): Any {
        val factory = when {
            // Both tests must hold: holderClass is one of the twelve listed holders, and
            // selectorClass is null or TabBar. A null templateFactory gives a null holderClass,
            // which fails the first test; a null styleContext passes the second.
            templateFactory?.holderClass in listOf(
                CardHolder::class.java,
                PosterViewHolder::class.java,
                TotemImageItemView::class.java,
                JacketCardView::class.java,
                EmptyCardView::class.java,
                CoverItemView::class.java,
                PortraitHolder::class.java,
                SquareViewHolder::class.java,
                FlatRectangleCardView::class.java,
                BigSquareHolder::class.java,
                HorizontalCardView::class.java,
                ActionCardHolder::class.java
            ) && styleContext?.selectorClass in listOf(null, TabBar::class.java) -> {
                // Inflated unattached to container; Gravity.CENTER is the only difference from
                // HeaderBlockViewFactory.
                HeaderBlockView(
                    inflater
                        .inflate(
                            R.layout.layout_header_block, container, false
                        ),
                    styleContext,
                    Gravity.CENTER
                )
            }
            else -> null
        }

        return factory ?: EmptyBlockView(inflater.context)
    }
}
