/*
 * Reads and writes ApiError as a JSON object holding an int error and a string message. fromJson
 * accepts keys in any order, skips unknown ones and throws on an explicit null or a missing field.
 * toJson writes error then message and throws on a null value.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>() {
    /**
     * selectName returns 0 for error and 1 for message; the when in fromJson depends on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "message")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "error")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): ApiError? {
        var error: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either field throws at once, before the object has
                // been fully read.
                0 -> error = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                        "error", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so {"error":5} with no message throws naming message here.
        return ApiError(
                error = error ?: throw Util.missingProperty("error", "error", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    /**
     * Writing null needs nullSafe(); without it this throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        intAdapter.toJson(writer, value.error)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * The capacity only presizes the builder; the result is GeneratedJsonAdapter(ApiError).
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiError").append(')')
    }
}
