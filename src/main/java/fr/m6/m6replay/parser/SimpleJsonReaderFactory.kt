/*
 * Builds SimpleJsonReader instances from strings and converts org.json values into plain Kotlin
 * maps and lists. In mapJSONValue, JSONObject.NULL becomes null, objects become maps, arrays
 * become lists, and any other value passes through unchanged.
 */
package fr.m6.m6replay.parser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.util.LinkedHashMap

import kotlin.NotImplementedError

import okio.Buffer

import org.json.JSONArray
import org.json.JSONObject

object SimpleJsonReaderFactory {

    /**
     * fromJson hands back the reader itself rather than a decoded value, and writing throws
     * NotImplementedError.
     */
    private val jsonReaderAdapter = object : JsonAdapter<Any>() {
        override fun fromJson(reader: JsonReader): Any? = reader

        override fun toJson(writer: JsonWriter, value: Any?) {
            value as JsonReader
            throw NotImplementedError()
        }
    }

    /**
     * Constructs a JSON pull reader from a string
     */
    @JvmStatic
    fun createFromString(stringSource: String): SimpleJsonReader =
        MoshiSimpleJsonReader(JsonReader.of(Buffer().apply { writeUtf8(stringSource) }))

    @JvmStatic
    fun mapJSONValue(value: Any?): Any? =
        when {
            value == JSONObject.NULL -> null
            value is JSONObject -> {
                // LinkedHashMap keeps keys in the order keys() yields them, and each value is
                // converted recursively.
                val result = LinkedHashMap<String, Any?>(value.length())
                for (key in value.keys()) {
                    result[key] = mapJSONValue(value.opt(key))
                }
                result
            }
            value is JSONArray -> value.toList()
            else -> value
        }

    @JvmStatic
    private fun JSONArray.toList(): List<Any?> =
      (0 until length()).map { mapJSONValue(opt(it)) }
}
