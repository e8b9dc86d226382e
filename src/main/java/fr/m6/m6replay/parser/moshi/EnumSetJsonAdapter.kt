/*
 * Reads and writes an EnumSet of one enum class as a JSON array, converting each element with
 * Moshi's adapter for that enum. The factory answers only for a parameterized EnumSet whose type
 * argument has the given class as its raw type. Reading builds a fresh set from the array's
 * elements in order; writing walks the set and emits one array entry per element.
 */
package fr.m6.m6replay.parser.moshi

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.Objects

class EnumSetJsonAdapter<T : Enum<T>>(
    private val enumType: Class<T>,
    private val wrappedAdapter: JsonAdapter<T>
) : JsonAdapter<EnumSet<T>>() {

    companion object {
        fun <T : Enum<T>> newFactory(type: Class<T>): JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                if (requestedType !is ParameterizedType) {
                    return null
                }
                val rawType = Types.getRawType(requestedType)
                // Both the container and the element's raw type must match, so an EnumSet of some
                // other enum is left to later factories.
                return if (rawType == EnumSet::class.java && Types.getRawType(requestedType.actualTypeArguments[0]) == type) {
                    val elementAdapter = moshi.adapter<T>(type)
                    EnumSetJsonAdapter(type, elementAdapter)
                } else {
                    null
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): EnumSet<T>? {
        // EnumSet.noneOf needs the enum class, which is why it is kept as a field; an empty array
        // [] gives an empty set, not null.
        val result = EnumSet.noneOf(enumType)
        reader.beginArray()
        while (reader.hasNext()) {
            // Duplicates collapse, so ["A","A","B"] yields a two-element set; an element that
            // decodes to null makes EnumSet.add throw NullPointerException.
            result.add(wrappedAdapter.fromJson(reader))
        }
        reader.endArray()
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: EnumSet<T>?) {
        // Elements are written in the enum's ordinal order, which is EnumSet's iteration order,
        // not the order they were read in.
        val set = Objects.requireNonNull<EnumSet<T>>(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginArray()
        for (element in set) {
            wrappedAdapter.toJson(writer, element)
        }
        writer.endArray()
    }
}
