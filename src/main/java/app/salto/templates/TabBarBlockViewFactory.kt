/*
 * Builds a horizontally scrolling list block for card-style templates, accepting the same seven
 * holder classes and the same selector rule as the header factories. The selector factory is
 * forwarded to the block together with the template factory, the constructor's ItemBinder and a
 * shared diff callback; a rejected pairing yields an EmptyBlockView.
 */
package app.salto.templates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.EmptyBlockView
import app.blocks.horizontal.HorizontalRecyclerViewBlock
import fr.m6.m6replay.feature.layout.binder.ItemDiffUtilItemCallback
import app.card.CardViewHolder
import app.card.HorizontalCardViewHolder
import app.card.JacketCardViewHolder
import app.card.PosterViewHolder
import app.cards.ActionCardHolder
import app.cards.CoverItemView
import app.cards.EmptyCardView
import app.cards.TotemItemView
import factory.TemplateFactory
import fr.m6.tornado.molecule.TabBar
import fr.evradex.app.R
import app.itembinding.ItemBinder
import fr.m6.tornado.selector.factory.SelectorFactory

class TabBarBlockViewFactory(
    private val viewProvider: ItemBinder<Any?>
) : (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any? {
    private val viewPool = ItemDiffUtilItemCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<Any?>

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        styleContext: SelectorFactory<*>?
    ): Any? {
        // Null when templateFactory is null, which then fails every comparison below.
        val holderClass = templateFactory?.holderClass
        val isValidTemplate = holderClass == CardViewHolder::class.java ||
                holderClass == PosterViewHolder::class.java ||
                holderClass == JacketCardViewHolder::class.java ||
                holderClass == EmptyCardView::class.java ||
                holderClass == CoverItemView::class.java ||
                holderClass == HorizontalCardViewHolder::class.java ||
                holderClass == ActionCardHolder::class.java

        // Example: a HorizontalCardViewHolder template with a TabBar selector passes; the same
        // template with another selector class fails; with no selector at all it passes and
        // styleContext reaches the block as null.
        return if (isValidTemplate && (
            styleContext?.selectorClass.let { it == null || it == TabBar::class.java }
        )) {
            run {
                // attachToRoot is false, so the inflated view takes container's layout params
                // without being added to container here.
                HorizontalRecyclerViewBlock<Any?, Any?, TotemItemView>(
                    rootView = inflater.inflate(
                        R.layout.layout_horizontal_recyclerview_block,
                        container,
                        false
                    ),
                    templateFactory = templateFactory as TemplateFactory<TotemItemView>,
                    styleContext = styleContext,
                    templateBinder = viewProvider,
                    diffCallback = viewPool
                )
            }
        } else {
            EmptyBlockView(inflater.context)
        }
    }
}
