/*
 * Builds the single-view block for sections whose template holds JumbotronOverlayHolder and that
 * have no style context, giving it the section's template factory and the constructor's
 * ItemBinder; otherwise it returns an EmptyBlockView.
 */
package app.tornado.template

import android.view.LayoutInflater
import android.view.ViewGroup
import app.itembinding.ItemBinder
import app.blocks.horizontal.BlockViewHolder
import app.blocks.horizontal.EmptyBlockView
import app.cards.JumbotronOverlayHolder
import factory.TemplateFactory
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.evradex.app.R

/**
 * Permet de déclarer le single view block.
 * Ce block ne peut être utilisé qu'avec un styleContext null.
 */

class SingleViewBlockFactory(private val templateFactory: ItemBinder<Any>) : (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup, templateFactory: TemplateFactory<*>?, styleContext: SelectorFactory<*>?): Any {
        val factory = when {
            // Only the overlay holder matches: a plain JumbotronHolder template, which
            // HeroAndSingleViewBlockFactory accepts, falls to the empty block here. No DiffUtil
            // callback is passed.
            templateFactory?.holderClass == JumbotronOverlayHolder::class.java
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
