/*
 * Builds a horizontal RecyclerView block for any section whose card template is one of twelve
 * supported holders and whose selector is absent or a TabBar, otherwise an EmptyBlockView. The
 * block receives the inflated layout, the section's template factory, its selector factory, the
 * constructor's ItemBinder and a shared DiffUtil callback.
 */
package app.tornado.template

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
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
import app.blocks.horizontal.HorizontalRecyclerViewBlock
import app.blocks.horizontal.EmptyBlockView
import app.common.DefaultItemCallback
import app.itembinding.ItemBinder
import factory.TemplateFactory
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.m6.tornado.molecule.TabBar
import fr.evradex.app.R

/**
 * Permet de déclarer l'ensemble des blocks contenus dans une TabBar.
 */

class TabBarBlockViewFactory(private val templateFactory: ItemBinder<Any>) : (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any {

    /**
     * DefaultItemCallback cast to an Any-typed DiffUtil.ItemCallback; the cast is unchecked, so
     * items it later receives must fit what that callback expects.
     */
    private val itemFactory = DefaultItemCallback as DiffUtil.ItemCallback<Any>

    override fun invoke(inflater: LayoutInflater, container: ViewGroup, templateFactory: TemplateFactory<*>?, styleContext: SelectorFactory<*>?): Any {
        val factory = when {
            // Same holder list and selector rule as the two header factories that list twelve
            // holders, so a section that gets a header from them also gets this block; a null
            // styleContext passes, a null templateFactory does not.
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
                // styleContext is forwarded as is and may be null here; this.templateFactory is
                // the ItemBinder property, not the parameter sharing its name.
                HorizontalRecyclerViewBlock(
                    inflater
                        .inflate(
                            R.layout.layout_horizontal_recyclerview_block, container, false
                        ),
                    templateFactory,
                    styleContext,
                    this.templateFactory,
                    itemFactory
                )
            }

            else -> {
                null
            }
        }

        return factory ?: EmptyBlockView(inflater.context)
    }
}
