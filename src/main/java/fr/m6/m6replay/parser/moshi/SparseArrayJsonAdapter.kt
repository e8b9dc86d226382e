/*
 * Converts between a JSON object whose member names are integer strings and a SparseArrayCompat
 * keyed by those integers, handing every value to a wrapped element adapter. A Moshi factory built
 * by newFactory supplies this adapter only for SparseArrayCompat types whose element argument is
 * exactly the class it was given.
 */
package fr.m6.m6replay.parser.moshi

import androidx.collection.SparseArrayCompat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class SparseArrayJsonAdapter<T>(val wrappedAdapter: JsonAdapter<T>) : JsonAdapter<SparseArrayCompat<T>>() {

    override fun fromJson(reader: JsonReader): SparseArrayCompat<T>? {
        // The initial capacity of 10 is only a starting size, and the array grows as members are
        // appended.
        val map = SparseArrayCompat<T>(10)
        reader.beginObject()
        while (reader.hasNext()) {
            val fieldName = reader.nextName()
            val fieldValue = wrappedAdapter.fromJson(reader)
            // Each name goes through toInt, so a name that is not a decimal integer throws
            // NumberFormatException and aborts the read.
            map.append(fieldName.toInt(), fieldValue)
        }
        reader.endObject()
        return map
    }

    override fun toJson(writer: JsonWriter, value: SparseArrayCompat<T>?) {
        if (value == null) {
            throw IllegalStateException(
                "value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Index order in SparseArrayCompat follows key order, so members are written with keys
        // ascending, e.g. keys 7, 2, 5 come out as "2", "5", "7".
        for (i in 0 until value.size()) {
            val key: Int = value.keyAt(i)
            writer.name(key.toString())
            wrappedAdapter.toJson(writer, value[key])
        }
        writer.endObject()
    }

    companion object {
        // Creates a factory handling SparseArrayCompat values of the given element type
        fun newFactory(type: Class<*>): JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // Returning null for any other type lets Moshi ask the next registered factory.
                if (requestedType !is ParameterizedType) return null
                if (requestedType.rawType != SparseArrayCompat::class.java) return null
                if (requestedType.actualTypeArguments[0] != type) return null
                val adapter = moshi.adapter<Any>(type)
                return SparseArrayJsonAdapter(adapter)
            }
        }
    }
}
