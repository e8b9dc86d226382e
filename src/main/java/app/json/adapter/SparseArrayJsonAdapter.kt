package app.json.adapter

import androidx.collection.SparseArrayCompat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads and writes a sparse array as a JSON object whose names are the integer keys.
 *
 * @param valueAdapter adapter used for the values
 */
class SparseArrayJsonAdapter<T>(private val valueAdapter: JsonAdapter<T>) : JsonAdapter<SparseArrayCompat<T>>() {
    override fun toJson(writer: JsonWriter, value: SparseArrayCompat<T>?) {
        // Throws IllegalStateException on null; callers wanting null output must use the nullSafe
        // wrapper.
        checkNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }

        writer.beginObject()

        for (index in 0 until value.size()) {
            val key = value.keyAt(index)
            writer.name(key.toString())
            valueAdapter.toJson(writer, value.get(key, null))
        }

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SparseArrayCompat<T>? {
        // Always returns a new instance, never null, even though the return type allows null.
        return SparseArrayCompat<T>().apply {
            reader.beginObject()

            while (reader.hasNext())
                // Names are parsed with toInt(), so a non-integer name throws
                // NumberFormatException.
                append(reader.nextName().toInt(), valueAdapter.fromJson(reader))

            reader.endObject()
        }
    }
}
