package app.json.adapter

import util.h_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads and writes a sparse array as a JSON object whose names are the integer keys.
 *
 * @param valueAdapter adapter used for the values
 */
class SparseArrayJsonAdapter<T>(private val valueAdapter: JsonAdapter<T>) : JsonAdapter<h_2<T>>() {
    override fun toJson(writer: JsonWriter, value: h_2<T>?) {
        // Throws IllegalStateException on null; callers wanting null output must use the nullSafe
        // wrapper.
        checkNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }

        writer.beginObject()

        for (index in 0 until value.i()) {
            val key = value.f(index)
            writer.name(key.toString())
            valueAdapter.toJson(writer, value.d(key, null))
        }

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): h_2<T>? {
        // Always returns a new instance, never null, even though the return type allows null.
        return h_2<T>().apply {
            reader.beginObject()

            while (reader.hasNext())
                // Names are parsed with toInt(), so a non-integer name throws
                // NumberFormatException.
                a(reader.nextName().toInt(), valueAdapter.fromJson(reader))

            reader.endObject()
        }
    }
}
