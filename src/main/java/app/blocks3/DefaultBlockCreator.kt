/*
 * Provides a creator function that ignores the template and style factories it receives and always
 * returns an empty block view. BlockFactoryImpl selects it when the encoded template index equals
 * the template registry size.
 */
package app.blocks3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.BlockView
import app.blocks.horizontal.EmptyBlockView
import app.cards.TotemItemView
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.m6.tornado.selector.TornadoSelector
import factory.TemplateFactory

/** Fallback creator used when no template matches the block template id */
object DefaultBlockCreator : (LayoutInflater, ViewGroup,
    TemplateFactory<*>?, SelectorFactory<out TornadoSelector>?) -> BlockView<*, *> {
    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup, template: TemplateFactory<*>?, styleContext: SelectorFactory<out TornadoSelector>?
    ): BlockView<*, *> {
        // The parent view group is not used, so nothing is inflated into it; only the inflater's
        // context is passed on.
        return EmptyBlockView<Any, Any>(inflater.context)
    }
}
