package app.tornado.template

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.itembinding.ItemBinder
import app.blocks.hero.HeroViewHolder
import app.blocks.horizontal.EmptyBlockView
import app.common.DefaultItemCallback
import app.hero.HeroCardHolder
import app.template.factory.TemplateFactory
import app.template.style.StyleContext
import fr.evradex.app.R

/**
 * Permet de déclarer le hero block.
 * Ce block ne peut être utilisé qu'avec un styleContext null.
 */

class HeroBlockViewFactory(private val templateFactory: ItemBinder<Any>) : (LayoutInflater, ViewGroup, TemplateFactory?, StyleContext?) -> Any {

    private val itemFactory = DefaultItemCallback as DiffUtil.ItemCallback<Any>

    /**
     * The parameter shadows the constructor property, so this.templateFactory is the ItemBinder.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup, templateFactory: TemplateFactory?, styleContext: StyleContext?): Any {
        val factory = when {
            // Requires exactly HeroCardHolder, so subclasses do not match, and requires a null
            // styleContext.
            templateFactory?.viewHolderClass() == HeroCardHolder::class.java
                && styleContext == null -> {
                // The trailing true is the only argument that differs from the hero block in
                // HeroAndSingleViewBlockFactory.
                HeroViewHolder(
                    inflater
                        .inflate(
                            R.layout.layout_hero_block, container, false
                        ),
                    templateFactory,
                    this.templateFactory,
                    itemFactory,
                    true
                )
            }

            else -> {
                null
            }
        }

        // Any other input yields an EmptyBlockView, never null.
        return factory ?: EmptyBlockView(inflater.context)
    }
}
