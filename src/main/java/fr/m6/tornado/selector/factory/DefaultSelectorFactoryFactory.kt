/*
 * Turns selector template ids into integer types, and turns a type back into a SelectorFactory
 * built by the matching map lambda with a Context. Real types are the map's own indices, and the
 * two values after them mark a null or empty id and an id the map lacks.
 */
package fr.m6.tornado.selector.factory

import android.content.Context
import androidx.collection.SimpleArrayMap
import fr.m6.tornado.selector.TornadoSelector

class DefaultSelectorFactoryFactory(
    private val map: SimpleArrayMap<String, (Context) -> SelectorFactory<TornadoSelector>>
) : SelectorFactoryFactory {
    /**
     * Read once, so the map must keep its size after construction; with 3 entries, real types are
     * 0 to 2, null is 3 and unknown is 4.
     */
    private val nullSelectorType = map.size()
    private val unknownSelectorType = nullSelectorType + 1

    override fun getSelectorType(selectorTemplateId: String?): Int {
        var selectorType = if (selectorTemplateId.isNullOrEmpty()) {
            nullSelectorType
        } else {
            map.indexOfKey(selectorTemplateId)
        }

        if (selectorType < 0) {
            selectorType = unknownSelectorType
        }

        return selectorType
    }

    override fun create(context: Context, selectorType: Int): SelectorFactory<TornadoSelector>? {
        return when (selectorType) {
            nullSelectorType -> null
            unknownSelectorType -> UnknownSelectorFactory
            else -> map.valueAt(selectorType)(context)
        }
    }
}
