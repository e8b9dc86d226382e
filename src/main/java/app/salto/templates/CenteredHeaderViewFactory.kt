/*
 * Builds a header block for a block whose template holds one of seven card holder types and whose
 * selector is absent or a TabBar, always centring its content; any other pairing yields an
 * EmptyBlockView. It differs from HeaderBlockViewFactory only in fixing the gravity to CENTER for
 * every holder it accepts.
 */
package app.salto.templates

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.EmptyBlockView
import app.blocks.horizontal.HeaderBlockView
import app.card.CardViewHolder
import app.card.HorizontalCardViewHolder
import app.card.JacketCardViewHolder
import app.card.PosterViewHolder
import app.cards.ActionCardHolder
import app.cards.CoverItemView
import app.cards.EmptyCardView
import factory.TemplateFactory
import fr.m6.tornado.molecule.TabBar
import fr.evradex.app.R
import fr.m6.tornado.selector.factory.SelectorFactory

object CenteredHeaderViewFactory :
    (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any? {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        styleContext: SelectorFactory<*>?
    ): Any? {
        val holderClass = templateFactory?.holderClass
        // Matching is by exact class equality, so a subclass of a listed holder, or a null
        // template factory, is rejected.
        val isValidTemplate = holderClass == CardViewHolder::class.java ||
                holderClass == PosterViewHolder::class.java ||
                holderClass == JacketCardViewHolder::class.java ||
                holderClass == EmptyCardView::class.java ||
                holderClass == CoverItemView::class.java ||
                holderClass == HorizontalCardViewHolder::class.java ||
                holderClass == ActionCardHolder::class.java
        val gravity = Gravity.CENTER

        // let runs even when styleContext is null, so a missing selector passes; a selector of any
        // other class, for example a non-TabBar selector with a CardViewHolder template, falls to
        // the empty view.
        return if (isValidTemplate && (
                styleContext?.selectorClass.let { it == null || it == TabBar::class.java }
                )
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
