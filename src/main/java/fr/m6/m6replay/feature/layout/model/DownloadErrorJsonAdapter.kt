/*
 * Reads and writes DownloadError as a JSON object holding a single string errorCode. fromJson
 * skips unknown keys and throws if errorCode is null or absent. toJson writes that one key and
 * throws on a null value.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DownloadErrorJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadError>() {
    /**
     * The only option, so selectName returns 0 for errorCode and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "errorCode")

    override fun fromJson(reader: JsonReader): DownloadError? {
        var errorCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With a repeated errorCode key, the last value read is kept.
            when (reader.selectName(options)) {
                0 -> errorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
                        "errorCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {} reaches this point with errorCode still null and throws
        // missingProperty.
        return DownloadError(
                errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode",
                        reader)
        )
    }

    /**
     * Null input throws here; wrap the adapter with nullSafe() to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: DownloadError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        stringAdapter.toJson(writer, value.errorCode)
        writer.endObject()
    }

    /**
     * The capacity only presizes the builder; the result is GeneratedJsonAdapter(DownloadError).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DownloadError").append(')')
    }
}
