package app.json.adapter

import com.squareup.moshi.JsonDataException

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads the value with [delegate], returning [fallback] when the value is malformed.
 */
class FallbackJsonAdapter<T>(
        private val delegate: JsonAdapter<T>,
        private val fallback: T
) : JsonAdapter<T>() {

    /**
     * The delegate reads from the reader returned by peekJson(). The original reader is then moved past
     * the value, so it advances whether the value parsed or fell back. A null from the delegate is
     * returned as is.
     */
    override fun fromJson(reader: JsonReader): T? = reader.peekJson().use {
        try {
            delegate.fromJson(it)
        } catch (e: JsonDataException) {
            fallback
        }
    }.also { reader.skipValue() }

    /**
     * Read-only: writing always throws.
     */
    override fun toJson(writer: JsonWriter, value: T?): Unit = throw NotImplementedError()
}
