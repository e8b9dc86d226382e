package app.json.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Decodes [baseType] as one of its subtypes, chosen by the string under [labelKey] in the same
 * JSON object: label i selects subtype i. A missing or unlisted label decodes as [defaultType],
 * or fails when there is none. Encoding writes the label first, then the subtype's own fields.
 */
class PolymorphicAdapterFactory<T>(
    private val baseType: Class<T>,
    private val labelKey: String,
    private val labels: Array<String>,
    private val subtypes: List<Class<*>>,
    private val defaultType: Class<out T>?
) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) {
            return null
        }
        val adapters = subtypes.map { moshi.adapter<Any>(it) }
        val defaultAdapter = defaultType?.let { moshi.adapter<Any>(it) }
        return PolymorphicJsonAdapter(labelKey, labels, subtypes, adapters, defaultAdapter).nullSafe()
    }

    private class PolymorphicJsonAdapter(
        private val labelKey: String,
        private val labels: Array<String>,
        private val subtypes: List<Class<*>>,
        private val adapters: List<JsonAdapter<Any>>,
        private val defaultAdapter: JsonAdapter<Any>?
    ) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            val label = readLabel(reader.peekJson())
            val index = labels.indexOf(label)
            val adapter = if (index >= 0) adapters[index] else defaultAdapter
                ?: throw JsonDataException("No subtype for $labelKey '$label' at ${reader.path}")
            return adapter.fromJson(reader)
        }

        /**
         * The label of the object the peeked reader is on, or null when it has none.
         */
        private fun readLabel(peeked: JsonReader): String? = peeked.use {
            it.beginObject()
            while (it.hasNext()) {
                if (it.nextName() == labelKey && it.peek() == JsonReader.Token.STRING) {
                    return@use it.nextString()
                }
                it.skipValue()
            }
            null
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            val index = subtypes.indexOfFirst { it.isInstance(value) }
            require(index >= 0) { "${value!!.javaClass} is not a registered subtype" }
            writer.beginObject()
            writer.name(labelKey).value(labels[index])
            val token = writer.beginFlatten()
            adapters[index].toJson(writer, value)
            writer.endFlatten(token)
            writer.endObject()
        }
    }

    class Builder<T>(private val baseType: Class<T>, private val labelKey: String) {
        private val labels = mutableListOf<String>()
        private val subtypes = mutableListOf<Class<*>>()

        /** Decodes unlisted labels; null makes them fail. */
        var defaultType: Class<out T>? = null

        fun withSubtype(subtype: Class<out T>, label: String): Builder<T> {
            require(label !in labels) { "Labels must be unique." }
            labels.add(label)
            subtypes.add(subtype)
            return this
        }

        fun build(): PolymorphicAdapterFactory<T> =
            PolymorphicAdapterFactory(baseType, labelKey, labels.toTypedArray(), subtypes.toList(), defaultType)
    }
}
