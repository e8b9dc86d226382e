package app.salto.templates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.EmptyBlockView
import callbacks.DefaultItemCallback
import app.card.HeroCardViewHolder
import factory.TemplateFactory
import fr.evradex.app.R
import app.hero.HeroPager
import app.itembinding.ItemBinder
import fr.m6.tornado.selector.factory.SelectorFactory

/**
 * Builds a hero pager with page dots for hero templates. Anything else becomes EmptyBlockView.
 */
class HeroBlockViewFactory(private val viewProvider: ItemBinder<Any?>) :
    (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any? {
    private val viewPool = DefaultItemCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<Any?>

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        styleContext: SelectorFactory<*>?
    ): Any? {
        return when {
            // Only a null barClass qualifies, which includes a null styleContext. Unlike the tab
            // bar factories, a TabBar style is rejected here.
            templateFactory?.holderClass == HeroCardViewHolder::class.java &&
                styleContext?.selectorClass == null -> HeroPager(
                view = inflater.inflate(
                    R.layout.layout_hero_block_salto,
                    container,
                    false
                ),
                template = templateFactory,
                viewProvider = viewProvider,
                viewPool = viewPool,
                showDots = true
            )
            else -> EmptyBlockView(inflater.context)
        }
    }
}
