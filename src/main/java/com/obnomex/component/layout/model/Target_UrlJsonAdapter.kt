/*
 * Reads and writes Target.Url as a JSON object whose only recognised key is "value_url", mapped to
 * the url property through Moshi's String adapter. fromJson loops over the object's names, keeps
 * the last "value_url" seen, and drops unknown keys with their values. It rejects a url that is
 * null or missing. toJson throws on a null Target.Url rather than writing JSON null.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_UrlJsonAdapter(moshi: Moshi) : JsonAdapter<Target.Url>() {
    /**
     * The JSON key differs from the property name, so the errors below report both: "url" as the
     * property and "value_url" as the JSON name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Target.Url").append(')')
    }

    override fun fromJson(reader: JsonReader): Target.Url {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "value_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Target.Url(
                url = url ?: throw Util.missingProperty("url", "value_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Target.Url?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value_url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
