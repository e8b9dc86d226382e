/*
 * Builds the fullscreen single-view block for TemplateOverlayHolder templates, binding items
 * through the ItemBinder given at construction; every other case gets an EmptyBlockView.
 */
package app.salto.templates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.BlockViewHolder
import app.blocks.horizontal.EmptyBlockView
import app.card.TemplateOverlayHolder
import app.cards.TotemItemView
import factory.TemplateFactory
import fr.evradex.app.R
import app.itembinding.ItemBinder
import fr.m6.tornado.selector.factory.SelectorFactory

class FullscreenViewFactory(private val viewProvider: ItemBinder<Any?>) :
    (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any? {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup,
        templateFactory: TemplateFactory<*>?,
        styleContext: SelectorFactory<*>?
    ): Any? {
        // A null template factory makes the holder check false, so it also yields the empty view.
        return when {
            // Requires the selector factory itself to be null, stricter than the header factories:
            // any selector, even a TabBar, sends this block to the empty view.
            templateFactory?.holderClass == TemplateOverlayHolder::class.java &&
                styleContext == null -> BlockViewHolder<Any?, Any?, TotemItemView>(
                rootView = inflater.inflate(
                    R.layout.layout_single_view_block_fullscreen,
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
