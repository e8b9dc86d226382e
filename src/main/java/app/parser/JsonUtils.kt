/*
 * Helpers between text, org.json values and the reader types: newReader streams a string,
 * anyAdapter lets a Moshi caller take the raw JsonReader, and unwrap with unwrapArray recursively
 * turns org.json trees into plain Kotlin maps and lists.
 */
package app.parser

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import fr.m6.m6replay.parser.MoshiSimpleJsonReader
import fr.m6.m6replay.parser.SimpleJsonReader
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {

    /**
     * Writes the whole string as UTF-8 into an in-memory okio Buffer, so reading from it needs no
     * I/O.
     */
    fun newReader(stringSource: String): SimpleJsonReader {
        val s = Buffer()
        s.writeUtf8(stringSource)
        return MoshiSimpleJsonReader(JsonReader.of(s))
    }

    // Hands the raw reader back instead of decoding a value.
    val anyAdapter: com.squareup.moshi.JsonAdapter<JsonReader> = object : com.squareup.moshi.JsonAdapter<JsonReader>() {
        override fun toJson(writer: JsonWriter, value: JsonReader?) {
            throw NotImplementedError()
        }

        override fun fromJson(reader: JsonReader): JsonReader {
            return reader
        }
    }

    /**
     * JSONObject.NULL becomes null, objects become LinkedHashMaps in the order keys() yields,
     * arrays become lists and other values pass through; e.g. {"a":[1,null]} turns into {a=[1,
     * null]}.
     */
    fun unwrap(value: Any?): Any? {
        return when {
            value == JSONObject.NULL -> {
                null
            }

            value is JSONObject -> {
                val map = LinkedHashMap<String, Any?>(value.length())
                val keys = value.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    map[key] = unwrap(value.opt(key))
                }
                map
            }

            value is JSONArray -> {
                unwrapArray(value)
            }

            else -> {
                value
            }
        }
    }

    fun unwrapArray(array: JSONArray) =
        (0 until array.length()).map { position ->
            unwrap(array.opt(position))
        }
}
