/*
 * Decodes a JSON array into a list of one element type, leaving out elements that fail to decode
 * instead of failing the whole list. Each element is tried on a peeked reader and then skipped on
 * the real one, so the main reader advances one element at a time whatever the outcome.
 */
package fr.m6.m6replay.parser.moshi

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class LenientListJsonAdapter<T : Any>(
    private val delegate: JsonAdapter<T>
) : JsonAdapter<List<T>>() {

    companion object {
        private val TAG = LenientListJsonAdapter::class.java.name

        fun <T : Any> newFactory(type: Class<T>): JsonAdapter.Factory = object : JsonAdapter.Factory {

            private val listType = Types.newParameterizedType(List::class.java, type)

            override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // Only a requested type equal to List parameterized with exactly the given class
                // matches.
                if (listType != requestedType) {
                    return null
                }

                val delegate = moshi.adapter<T>(type)

                return LenientListJsonAdapter(delegate)
            }
        }
    }

    override fun fromJson(reader: JsonReader): List<T> {
        val list = mutableListOf<T>()

        reader.beginArray()
        while (reader.hasNext()) {
            // A JsonDataException from the delegate and a null result both leave the element out:
            // with an Int delegate, [1,"x",3] yields [1, 3].
            reader.peekJson().use { peekedReader ->
                try {
                    delegate.fromJson(peekedReader)
                } catch (e: JsonDataException) {
                    null
                }?.let {
                    list.add(it)
                }
            }
            // Skipping after the peek keeps the real reader aligned even when the delegate stopped
            // midway through a malformed element.
            reader.skipValue()
        }

        reader.endArray()

        return list
    }

    override fun toJson(writer: JsonWriter, value: List<T>?) {
        throw NotImplementedError()
    }
}
