/*
 * Builds an auto-scrolling hero pager for blocks whose template uses HeroCardViewHolder, such as
 * the factories BlockFactoryCreator returns, and falls back to an EmptyBlockView otherwise.
 */
package app.salto.templates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.EmptyBlockView
import fr.m6.m6replay.feature.layout.binder.ItemDiffUtilItemCallback
import app.card.HeroCardViewHolder
import app.cards.TotemItemView
import factory.TemplateFactory
import fr.evradex.app.R
import app.hero.HeroPager
import app.itembinding.ItemBinder
import fr.m6.tornado.selector.factory.SelectorFactory

class HeroBlockViewFactory(private val viewProvider: ItemBinder<Any?>) :
    (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any? {
    /**
     * Holds the shared ItemDiffUtilItemCallback, passed to the pager as diffCallback; the cast to
     * ItemCallback<Any?> is checked only against the raw type at runtime.
     */
    private val viewPool = ItemDiffUtilItemCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<Any?>

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        styleContext: SelectorFactory<*>?
    ): Any? {
        return when {
            // Checks selectorClass rather than styleContext itself, so a selector factory whose
            // selectorClass is null is still accepted, unlike in HeroOrSingleViewFactory.
            templateFactory?.holderClass == HeroCardViewHolder::class.java &&
                styleContext?.selectorClass == null -> HeroPager<Any?, Any?, TotemItemView>(
                rootView = inflater.inflate(
                    R.layout.layout_hero_block_salto,
                    container,
                    false
                ),
                templateFactory = templateFactory as TemplateFactory<TotemItemView>,
                templateBinder = viewProvider,
                diffCallback = viewPool,
                autoScroll = true
            )
            else -> EmptyBlockView(inflater.context)
        }
    }
}
