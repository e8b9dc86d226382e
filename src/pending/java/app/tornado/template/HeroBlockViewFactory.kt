/*
 * Builds the hero block for sections whose template holds HeroCardHolder, passing the section's
 * template factory and the constructor's ItemBinder; anything else, including a non-null
 * styleContext, yields an EmptyBlockView.
 */
package app.tornado.template

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.itembinding.ItemBinder
import app.blocks.hero.HeroViewHolder
import app.blocks.horizontal.EmptyBlockView
import app.common.DefaultItemCallback
import app.hero.HeroCardHolder
import factory.TemplateFactory
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.evradex.app.R

/**
 * Permet de déclarer le hero block.
 * Ce block ne peut être utilisé qu'avec un styleContext null.
 */

class HeroBlockViewFactory(private val templateFactory: ItemBinder<Any>) : (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any {

    /**
     * Shared DefaultItemCallback cast to an Any-typed DiffUtil callback for HeroViewHolder.
     */
    private val itemFactory = DefaultItemCallback as DiffUtil.ItemCallback<Any>

    override fun invoke(inflater: LayoutInflater, container: ViewGroup, templateFactory: TemplateFactory<*>?, styleContext: SelectorFactory<*>?): Any {
        val factory = when {
            templateFactory?.holderClass == HeroCardHolder::class.java
                && styleContext == null -> {
                // Unlike HeroAndSingleViewBlockFactory, this passes true as the last argument;
                // this.templateFactory is the ItemBinder, not the shadowing parameter.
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

        return factory ?: EmptyBlockView(inflater.context)
    }
}
