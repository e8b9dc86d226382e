/*
 * Reads and writes RequestQuery as a JSON object whose only key is params. fromJson scans every
 * key, keeps the last params value and skips the rest, then requires that params was seen. toJson
 * writes the one key.
 */
package fr.m6.m6replay.feature.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNNECESSARY_SAFE_CALL", "DEPRECATION")
class RequestQueryJsonAdapter(moshi: Moshi) : JsonAdapter<RequestQuery>() {
    /**
     * Index 0 here is the params branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "params")

    override fun fromJson(reader: JsonReader): RequestQuery {
        var params: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null params fails at once with unexpectedNull.
                    params = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any other key is skipped along with its value, e.g. {"params":"a","x":1}
                    // reads as params "a".
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so the whole object is consumed first; {} throws
        // missingProperty.
        return RequestQuery(
            params = params ?: throw Util.missingProperty("params", "params", reader)
        )
    }

    /**
     * Throws for a null value; wrap with nullSafe to allow it.
     */
    override fun toJson(writer: JsonWriter, value: RequestQuery?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("params")
        stringAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    /**
     * 41 is only the starting capacity; the text is GeneratedJsonAdapter(RequestQuery).
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("RequestQuery").append(')')
        }
}
