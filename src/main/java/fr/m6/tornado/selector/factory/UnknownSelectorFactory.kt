/*
 * Factory returned for unknown template ids: it reports Void as its class, which no selector can
 * match, and throws if asked to create one.
 */
package fr.m6.tornado.selector.factory

import android.view.ViewGroup
import fr.m6.tornado.selector.TornadoSelector

object UnknownSelectorFactory : SelectorFactory<TornadoSelector> {
    @Suppress("UNCHECKED_CAST")
    override val selectorClass: Class<out TornadoSelector>
        get() = Void::class.java as Class<out TornadoSelector>

    override fun create(parent: ViewGroup): TornadoSelector {
        throw UnsupportedOperationException()
    }
}
