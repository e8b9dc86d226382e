/*
 * Chooses the top block from the template's holder: a HeroCardViewHolder template gets a hero
 * pager that does not auto-scroll, a JumbotronHolder template gets a single-view block, and both
 * need a null selector factory. Anything else, including any selector at all, yields an
 * EmptyBlockView. Both real branches bind items through the same ItemBinder.
 */
package app.salto.templates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.BlockViewHolder
import app.blocks.horizontal.EmptyBlockView
import fr.m6.m6replay.feature.layout.binder.ItemDiffUtilItemCallback
import app.card.HeroCardViewHolder
import app.card.JumbotronHolder
import app.cards.TotemItemView
import factory.TemplateFactory
import fr.evradex.app.R
import app.hero.HeroPager
import app.itembinding.ItemBinder
import fr.m6.tornado.selector.factory.SelectorFactory

class HeroOrSingleViewFactory(private val viewProvider: ItemBinder<Any?>) :
    (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any? {
    private val viewPool = ItemDiffUtilItemCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<Any?>

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        styleContext: SelectorFactory<*>?
    ): Any? {
        return when {
            // Branches are tried in order, but the two holder classes are distinct so at most one
            // can match; autoScroll false is what sets this pager apart from the one
            // HeroBlockViewFactory builds.
            templateFactory?.holderClass == HeroCardViewHolder::class.java &&
                styleContext == null -> HeroPager<Any?, Any?, TotemItemView>(
                rootView = inflater.inflate(
                    R.layout.layout_hero_block_salto,
                    container,
                    false
                ),
                templateFactory = templateFactory as TemplateFactory<TotemItemView>,
                templateBinder = viewProvider,
                diffCallback = viewPool,
                autoScroll = false
            )
            // JumbotronHolder templates come from createSaltoJumboTronTemplateFactory, whose
            // holders SingleViewHolderFactory creates.
            templateFactory?.holderClass == JumbotronHolder::class.java &&
                styleContext == null -> BlockViewHolder<Any?, Any?, TotemItemView>(
                rootView = inflater.inflate(
                    R.layout.layout_single_view_block,
                    container,
                    false
                ),
                templateFactory = templateFactory as TemplateFactory<TotemItemView>,
                binder = viewProvider
            )
            else -> EmptyBlockView(inflater.context)
        }
    }
}
