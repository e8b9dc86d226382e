/*
 * Reads and writes Title as a JSON object with two required string keys, "long" and "short", with
 * one Moshi String adapter shared by both. Reading collects each key into a local and skips
 * unknown keys with their values. It throws if either value is JSON null or if a key never
 * appears. Writing emits "long" and then "short".
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TitleJsonAdapter(moshi: Moshi) : JsonAdapter<Title>() {
    private val options: JsonReader.Options = JsonReader.Options.of("long", "short")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "long")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Title").append(')')
    }

    override fun fromJson(reader: JsonReader): Title {
        var longTitle: String? = null
        var shortTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> longTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("long",
                        "long", reader)
                1 -> shortTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("short",
                        "short", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked in order, so an object missing both keys reports "long" first.
        // For example, {"short":"A"} fails on long, while {"long":"A"} fails on short.
        return Title(
                long = longTitle ?: throw Util.missingProperty("long", "long", reader),
                short = shortTitle ?: throw Util.missingProperty("short", "short", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Title?) {
        // Throws on a null Title instead of writing JSON null, so callers with nullable values
        // need the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("long")
        stringAdapter.toJson(writer, value_.long)
        writer.name("short")
        stringAdapter.toJson(writer, value_.short)
        writer.endObject()
    }
}
