/*
 * Decodes a value with the next adapter in Moshi's chain for one exact type, and returns a fixed
 * default instead when that adapter throws JsonDataException. The factory applies only when the
 * requested type equals the given class.
 */
package fr.m6.m6replay.parser.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class DefaultValueJsonAdapter<T>(
    private val delegate: JsonAdapter<T>,
    private val defaultValue: T
) :JsonAdapter<T>() {

    companion object {
        fun <T> newFactory(type: Class<T>, defaultValue: T): JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                if (type != requestedType) {
                    return null
                }

                // Passing this factory to nextAdapter gives the adapter Moshi would have used
                // without the wrapper, so the wrapper does not resolve to itself.
                val delegate = moshi.nextAdapter<T>(this, type, annotations)

                return DefaultValueJsonAdapter(delegate, defaultValue)
            }
        }
    }

    override fun fromJson(reader: JsonReader): T? {
        // The delegate reads a peeked copy, so a failure partway through a value leaves the real
        // reader where it was; IOException and other errors still propagate.
        val result = reader.peekJson().use { peekedReader ->
            return@use try {
                delegate.fromJson(peekedReader)
            } catch (e: JsonDataException) {
                defaultValue
            }
        }
        // Moves the real reader past exactly one value whether the delegate succeeded or the
        // default was used, e.g. an Int delegate given "x" returns the default and the next read
        // starts after "x".
        reader.skipValue()
        return result
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        throw NotImplementedError()
    }
}
