/*
 * Converts a Target.Unknown to and from a JSON object holding a single string field "type", using
 * Moshi's String adapter for the value. Reading walks the object's names against a prebuilt
 * options table, skips any other name together with its value, and fails if "type" is null or
 * absent. Writing a non-null value emits exactly that one field.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_UnknownJsonAdapter(moshi: Moshi) : JsonAdapter<Target.Unknown>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Target.Unknown").append(')')
    }

    override fun fromJson(reader: JsonReader): Target.Unknown {
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "type" throws here, while an object that lacks the key gets past
                // the loop and throws at construction below.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Target.Unknown(
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Target.Unknown?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
