package app.salto.templates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.BlockViewHolder
import app.blocks.horizontal.EmptyBlockView
import callbacks.DefaultItemCallback
import app.card.HeroCardViewHolder
import app.card.JumbotronHolder
import factory.TemplateFactory
import fr.evradex.app.R
import app.hero.HeroPager
import app.itembinding.ItemBinder
import fr.m6.tornado.selector.factory.SelectorFactory

/**
 * Hero templates get a pager without dots, and jumbotron templates get a single-view block.
 */
class HeroOrSingleViewFactory(private val viewProvider: ItemBinder<Any?>) :
    (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any? {
    private val viewPool = DefaultItemCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<Any?>

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        styleContext: SelectorFactory<*>?
    ): Any? {
        return when {
            // This requires styleContext itself to be null, which is stricter than
            // HeroBlockViewFactory. A style context with no bar class still gets EmptyBlockView.
            templateFactory?.holderClass == HeroCardViewHolder::class.java &&
                styleContext == null -> HeroPager(
                view = inflater.inflate(
                    R.layout.layout_hero_block_salto,
                    container,
                    false
                ),
                template = templateFactory,
                viewProvider = viewProvider,
                viewPool = viewPool,
                showDots = false
            )
            // Templates from createSaltoJumboTronTemplateFactory end up here.
            templateFactory?.holderClass == JumbotronHolder::class.java &&
                styleContext == null -> BlockViewHolder(
                view = inflater.inflate(
                    R.layout.layout_single_view_block,
                    container,
                    false
                ),
                template = templateFactory,
                viewProvider = viewProvider
            )
            else -> EmptyBlockView(inflater.context)
        }
    }
}
