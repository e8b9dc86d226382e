/*
 * Builds a start-aligned header block for a section, falling back to an empty block when the card
 * template or selector isn't supported. The result is typed Any because it may be either a
 * HeaderBlockView or an EmptyBlockView.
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

object HeaderBlockViewFactory : (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup, templateFactory: TemplateFactory<*>?, styleContext: SelectorFactory<*>?): Any {
        val factory = when {
            // The holder list and selector rule match CenterHeaderBlockViewFactory and
            // TabBarBlockViewFactory: twelve holder classes, and a selectorClass of null or
            // TabBar. For example, a PosterViewHolder template with a null styleContext passes,
            // but a null templateFactory always ends in the empty block.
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
                // Gravity.START aligns the header; the view is inflated with attachToRoot false.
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
