/*
 * Converts PremiumApiError to and from JSON objects with the keys code and message. fromJson calls
 * the primary constructor directly, so no reflection or mask is needed. code must be present and
 * non-null, message may be null or absent, and unknown keys are skipped. toJson writes both keys
 * and writes message as null when it is unset.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PremiumApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<PremiumApiError>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): PremiumApiError {
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"message":"x"} reaches this point with code still null and throws
        // missingProperty, whereas {"code":null} has already failed inside the loop with
        // unexpectedNull.
        return PremiumApiError(code ?: throw Util.missingProperty("code", "code", reader), message)
    }

    override fun toJson(writer: JsonWriter, value: PremiumApiError?) {
        // Throws instead of writing null; wrap the adapter with nullSafe() for nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PremiumApiError)"
    }
}
