/*
 * Reads a JSON array into a list, decoding each element from a peeked copy of the reader and
 * dropping any element that throws JsonDataException or decodes to null. ListElementFactory hands
 * this adapter out only for exactly List<elementType>.
 */
package app.json.adapter

import com.squareup.moshi.JsonDataException

import java.lang.reflect.Type

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Parse list of object and skip bad element.
 */
class ListJsonAdapter<T>(
        private val elementAdapter: JsonAdapter<T>
) : JsonAdapter<List<T>>() {

    override fun fromJson(reader: JsonReader): List<T>? = ArrayList<T>().apply {
        reader.beginArray()
        while (reader.hasNext()) {
            reader.peekJson().use { peek ->
                try {
                    elementAdapter.fromJson(peek)?.let { element -> add(element) }
                } catch (ignore: JsonDataException) {
                }
            }
            // The peek never moves the main reader, so this skip is what advances past the element
            // whether it decoded or not; without it hasNext would see the same element forever.
            reader.skipValue()
        }
        reader.endArray()
    }

    override fun toJson(writer: JsonWriter, value: List<T>?): Unit = throw NotImplementedError()

    companion object {
        fun <T> create(elementType: Class<T>): JsonAdapter.Factory = ListElementFactory(elementType)

        class ListElementFactory<T>(private val elementType: Class<T>) : JsonAdapter.Factory {
            private val listType = Types.newParameterizedType(List::class.java, elementType)

            override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
                    if (listType != requestedType) null else ListJsonAdapter(moshi.adapter(elementType))
        }
    }
}
