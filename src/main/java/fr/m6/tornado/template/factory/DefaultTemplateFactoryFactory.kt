/*
 * Maps template id strings to creator lambdas and turns each id into an int type equal to its
 * index in the map, so both create overloads resolve through the same index. Unknown or null ids
 * get map.size() as their type, and create returns null for that type. The Builder gathers the
 * entries and build copies them into a new ArrayMap.
 */
package fr.m6.tornado.template.factory

import android.content.Context
import androidx.collection.ArrayMap
import androidx.collection.SimpleArrayMap
import fr.m6.tornado.template.TornadoTemplate

class DefaultTemplateFactoryFactory
private constructor(
    private val map: SimpleArrayMap<String, (Context) -> TemplateFactory<TornadoTemplate>>
) : TemplateFactoryFactory {

    override fun create(context: Context, templateId: String?): TemplateFactory<TornadoTemplate>? {
        return create(context, getTemplateType(templateId))
    }

    override fun getTemplateType(templateId: String?): Int {
        // With three registered ids, known ids yield 0 to 2 and any other id, null included,
        // yields 3. Indexes follow the map's internal order, not the order of addTemplateFactory
        // calls.
        val i = map.indexOfKey(templateId)
        return if (i >= 0) i else map.size()
    }

    override fun create(context: Context, type: Int): TemplateFactory<TornadoTemplate>? {
        // Each call invokes the creator again, so a new factory is made for every call.
        return if (type != map.size()) {
            map.valueAt(type)(context)
        } else null
    }

    class Builder {

        private val map = SimpleArrayMap<
                String/* Type id */,
                (Context) -> TemplateFactory<TornadoTemplate>
                >()

        fun addTemplateFactory(
            templateId: String,
            creator: (Context) -> TemplateFactory<TornadoTemplate>
        ): Builder {
            // Adding the same id again replaces its earlier creator.
            map.put(templateId, creator)
            return this
        }

        fun build(): DefaultTemplateFactoryFactory {
            return DefaultTemplateFactoryFactory(
                ArrayMap(
                    map
                )
            )
        }
    }
}
