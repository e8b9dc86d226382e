/*
 * Maps a template id to an int type, then maps that type to a factory, which may be null.
 */
package fr.m6.tornado.selector.factory

import android.content.Context
import fr.m6.tornado.selector.TornadoSelector

interface SelectorFactoryFactory {
    fun getSelectorType(selectorTemplateId: String?): Int

    fun create(context: Context, viewType: Int): SelectorFactory<TornadoSelector>?
}
