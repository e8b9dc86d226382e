/*
 * Converts Target.App.Unknown to and from a JSON object with two required string keys, "section"
 * and "reference". One shared String adapter reads and writes both values. fromJson fills a local
 * for each key in whatever order the keys arrive and checks for missing ones only after the object
 * closes, while toJson always writes section first, then reference.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_App_UnknownJsonAdapter(moshi: Moshi) : JsonAdapter<Target.App.Unknown>() {
    /**
     * Indices follow this list: 0 is "section", 1 is "reference", and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section", "reference")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "section")

    override fun fromJson(reader: JsonReader): Target.App.Unknown {
        var section: String? = null
        var reference: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", "section", reader)
                1 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both keys are checked in turn, so {"reference":"r"} fails on "section" even though
        // reference was read.
        return Target.App.Unknown(
            section ?: throw Util.missingProperty("section", "section", reader),
            reference ?: throw Util.missingProperty("reference", "reference", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.Unknown?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("section")
        stringAdapter.toJson(writer, value.section)

        writer.name("reference")
        stringAdapter.toJson(writer, value.reference)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Target.App.Unknown)"
    }
}
