/*
 * Reads and writes RawValidationError as a JSON object with the keys errorCode, fieldName and
 * message. fromJson walks the object's names, matches each against options by index and skips
 * unknown ones. It fails unless errorCode is present and non-null, while the two text fields may
 * be absent or null. toJson writes all three keys in a fixed order and rejects a null value.
 */
package com.sollevia.gigya

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RawValidationErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawValidationError>() {
    /**
     * This order fixes the indexes that selectName returns: 0 for errorCode, 1 for fieldName, 2
     * for message.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("errorCode", "fieldName", "message")

    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "errorCode")

    /**
     * Shared by fieldName and message; it yields null for a JSON null.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fieldName")

    override fun fromJson(reader: JsonReader): RawValidationError {
        reader.beginObject()
        var errorCode: Int? = null
        var fieldName: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null errorCode is rejected as soon as it is read.
                    errorCode = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "errorCode",
                                "errorCode", reader
                            )
                }

                1 -> {
                    fieldName = stringAdapter.fromJson(reader)
                }

                2 -> {
                    message = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // If the key never appeared, errorCode is still null and a missing-property error is
        // raised; if a key repeats, the last value wins.
        return RawValidationError(
            errorCode =
            errorCode ?: throw Util
                .missingProperty(
                    "errorCode",
                    "errorCode",
                    reader
                ),
            fieldName = fieldName,
            errorMessage = message
        )
    }

    override fun toJson(writer: JsonWriter, value: RawValidationError?) {
        // Null values are rejected rather than written as JSON null.
        if (value == null) {
            throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        intAdapter.toJson(writer, value.errorCode)
        writer.name("fieldName")
        stringAdapter.toJson(writer, value.fieldName)
        writer.name("message")
        stringAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RawValidationError)"
    }
}
