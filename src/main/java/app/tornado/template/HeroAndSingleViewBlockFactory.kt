package app.tornado.template

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.itembinding.ItemBinder
import app.blocks.hero.HeroViewHolder
import app.blocks.horizontal.BlockViewHolder
import app.blocks.horizontal.EmptyBlockView
import app.cards.JumbotronHolder
import app.common.DefaultItemCallback
import app.hero.HeroCardHolder
import app.template.factory.TemplateFactory
import app.template.style.StyleContext
import fr.evradex.app.R

/**
 * Permet de déclarer deux blocks, utilisables uniquement avec un styleContext null.
 *
 * - Un premier, le hero block.
 *
 * - Un second, le single view block.
 */

class HeroAndSingleViewBlockFactory(private val templateFactory: ItemBinder<Any>) : (LayoutInflater, ViewGroup, TemplateFactory?, StyleContext?) -> Any {

    private val itemFactory = DefaultItemCallback as DiffUtil.ItemCallback<Any>

    /**
     * The parameter shadows the constructor property, so this.templateFactory is the ItemBinder.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup, templateFactory: TemplateFactory?, styleContext: StyleContext?): Any {
        val factory = when {
            // HeroCardHolder templates get the hero block and JumbotronHolder templates get the
            // single view block. Both require a null styleContext.
            templateFactory?.viewHolderClass() == HeroCardHolder::class.java
                && styleContext == null -> {
                // Passes false where HeroBlockViewFactory passes true.
                HeroViewHolder(
                    inflater
                        .inflate(
                            R.layout.layout_hero_block, container, false
                        ),
                    templateFactory,
                    this.templateFactory,
                    itemFactory,
                    false
                )
            }

            // Exact class match: JumbotronOverlayHolder does not match here, unlike in
            // SingleViewBlockFactory.
            templateFactory?.viewHolderClass() == JumbotronHolder::class.java
                && styleContext == null -> {
                BlockViewHolder(
                    inflater
                        .inflate(
                            R.layout.layout_single_view_block, container, false
                        ),
                    templateFactory,
                    this.templateFactory
                )
            }
            else -> {
                null
            }
        }

        // Any other holder, or a non-null styleContext, yields an EmptyBlockView.
        return factory ?: EmptyBlockView(inflater.context)
    }
}
