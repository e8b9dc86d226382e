/*
 * Builds a header block above card-style blocks, accepting the same seven holder classes and the
 * same selector rule as CenteredHeaderViewFactory but choosing alignment from the holder: centred
 * for EmptyCardView and CoverItemView, start-aligned otherwise. Rejected pairings get an
 * EmptyBlockView.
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

object HeaderBlockViewFactory :
    (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any? {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        styleContext: SelectorFactory<*>?
    ): Any? {
        val holderClass = templateFactory?.holderClass
        val isValidTemplate = holderClass == CardViewHolder::class.java ||
            holderClass == PosterViewHolder::class.java ||
            holderClass == JacketCardViewHolder::class.java ||
            holderClass == EmptyCardView::class.java ||
            holderClass == CoverItemView::class.java ||
            holderClass == HorizontalCardViewHolder::class.java ||
            holderClass == ActionCardHolder::class.java

        // Passes when styleContext is null or its selectorClass is null or TabBar; the let call
        // has no safe-call, so a null styleContext still reaches the check and counts as a pass.
        return if (isValidTemplate && (
                styleContext?.selectorClass.let { it == null || it == TabBar::class.java }
                )
        ) {
            // Example: a PosterViewHolder template gives START and a CoverItemView template gives
            // CENTER. gravity is computed only after acceptance, so rejected templates never reach
            // this when.
            val gravity = when (holderClass) {
                EmptyCardView::class.java,
                CoverItemView::class.java -> Gravity.CENTER

                else -> Gravity.START
            }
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
