/*
 * Reads and writes EsiApiError as a JSON object with the keys code and message, field by field
 * rather than by reflection. fromJson matches each key against a fixed options table, stores
 * values in local variables, skips unknown keys, and builds the error only after the closing
 * brace, so key order does not matter. toJson writes code, then message, in a fixed order.
 */
package fr.m6.m6replay.feature.esi.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * ESI API generated error structure
 */
class EsiApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<EsiApiError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): EsiApiError {
        var code: Int? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for code is rejected at once, since the model field is a non-null
                // Int.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)

                1 -> message = stringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing code key fails here, while a missing message simply leaves it null.
        return EsiApiError(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: EsiApiError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EsiApiError)"
    }
}
