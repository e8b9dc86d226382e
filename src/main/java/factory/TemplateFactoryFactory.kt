package factory

import android.content.Context
import androidx.collection.ArrayMap
import androidx.collection.SimpleArrayMap

/**
 * Maps template ids to factory creators; an id's index in the map is its config index, so the map
 * must not change once built.
 */
class TemplateFactoryFactory(
    private val map: SimpleArrayMap<String, (Context) -> TemplateFactory<*>>
) : BlockConfigProvider {

    override fun createTemplateFactory(context: Context, templateId: String?): TemplateFactory<*>? =
        createTemplate(context, getConfigIndex(templateId))

    // Unknown or null ids give map.size(), one past the last index; createTemplate turns it into
    // null.
    override fun getConfigIndex(templateId: String?): Int {
        val index = map.indexOfKey(templateId)
        return if (index >= 0) index else map.size()
    }

    override fun createTemplate(context: Context, index: Int): TemplateFactory<*>? =
        if (index != map.size()) map.valueAt(index)(context) else null

    class Builder {

        private val map = SimpleArrayMap<String, (Context) -> TemplateFactory<*>>()

        // Adding the same id twice replaces the earlier creator.
        fun add(templateId: String, creator: (Context) -> TemplateFactory<*>): Builder {
            map.put(templateId, creator)
            return this
        }

        // Copies the entries, so later add calls leave a built factory factory unchanged.
        fun build(): TemplateFactoryFactory = TemplateFactoryFactory(ArrayMap(map))
    }
}
