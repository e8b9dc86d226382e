/*
 * Chooses between a hero block and a single-view block from the section's holder class, falling
 * back to an EmptyBlockView. The constructor's ItemBinder goes to whichever block is built,
 * alongside the template factory passed on each call.
 */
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
import factory.TemplateFactory
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.evradex.app.R

/**
 * Permet de déclarer deux blocks, utilisables uniquement avec un styleContext null.
 *
 * - Un premier, le hero block.
 *
 * - Un second, le single view block.
 */

class HeroAndSingleViewBlockFactory(private val templateFactory: ItemBinder<Any>) : (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any {

    /**
     * Shared DefaultItemCallback cast to an Any-typed DiffUtil callback and passed only to
     * HeroViewHolder.
     */
    private val itemFactory = DefaultItemCallback as DiffUtil.ItemCallback<Any>

    override fun invoke(inflater: LayoutInflater, container: ViewGroup, templateFactory: TemplateFactory<*>?, styleContext: SelectorFactory<*>?): Any {
        val factory = when {
            // Inside invoke, templateFactory is the parameter and this.templateFactory the
            // constructor's ItemBinder; the parameter shadows the property.
            templateFactory?.holderClass == HeroCardHolder::class.java
                && styleContext == null -> {
                // Built with false as last argument, where HeroBlockViewFactory passes true for
                // the same holder class.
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

            // JumbotronHolder selects the single-view block here, whereas SingleViewBlockFactory
            // selects it for JumbotronOverlayHolder; no item callback is passed.
            templateFactory?.holderClass == JumbotronHolder::class.java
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

        return factory ?: EmptyBlockView(inflater.context)
    }
}
