package app.json.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads [type] from the object under [valueKey] of the enclosing JSON object, as in
 * `{"type": "layout", "value_layout": {...}}`; the other keys are skipped. An object without that
 * key is read as the value itself. The next adapter for [type] reads the value.
 */
class ValueAdapterFactory(
    private val type: Class<*>,
    private val valueKey: String
) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != this.type || annotations.isNotEmpty()) {
            return null
        }
        return ValueJsonAdapter(valueKey, moshi.nextAdapter<Any>(this, type, annotations)).nullSafe()
    }

    private class ValueJsonAdapter(
        private val valueKey: String,
        private val delegate: JsonAdapter<Any>
    ) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            if (!hasValueKey(reader.peekJson())) {
                return delegate.fromJson(reader)
            }
            var value: Any? = null
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName() == valueKey) {
                    value = delegate.fromJson(reader)
                } else {
                    reader.skipValue()
                }
            }
            reader.endObject()
            return value
        }

        private fun hasValueKey(peeked: JsonReader): Boolean = peeked.use {
            it.beginObject()
            while (it.hasNext()) {
                if (it.nextName() == valueKey) {
                    return@use true
                }
                it.skipValue()
            }
            false
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            writer.beginObject()
            writer.name(valueKey)
            delegate.toJson(writer, value)
            writer.endObject()
        }
    }
}
