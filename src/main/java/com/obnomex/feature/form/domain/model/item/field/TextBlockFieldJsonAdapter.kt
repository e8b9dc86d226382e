/*
 * Converts TextBlockField to and from a JSON object with the keys title and style, both required
 * and non-null. fromJson collects the keys in any order, skipping any others, and builds the field
 * after endObject. The JSON form of style is whatever the Moshi adapter for TextStyle reads and
 * writes.
 */
package com.obnomex.feature.form.domain.model.item.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.style.TextStyle

class TextBlockFieldJsonAdapter(moshi: Moshi) : JsonAdapter<TextBlockField>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "style")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    private val styleAdapter: JsonAdapter<TextStyle> = moshi.adapter(
        TextStyle::class.java,
        emptySet(), "style"
    )

    override fun fromJson(reader: JsonReader): TextBlockField {
        var title: String? = null
        var style: TextStyle? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    // A null style fails here at once, while a style key that never appears fails
                    // later, in the constructor call.
                    style = styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style", reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked in order, so an object missing both keys reports title.
        return TextBlockField(
            title ?: throw Util.missingProperty("title", "title", reader),
            style ?: throw Util.missingProperty("style", "style", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TextBlockField?) {
        // Only non-null values are written, so a nullable one needs nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("style")
        styleAdapter.toJson(writer, value_.style)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TextBlockField)"
    }
}
