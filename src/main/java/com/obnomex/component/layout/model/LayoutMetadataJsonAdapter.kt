/*
 * Turns a JSON object into LayoutMetadata and back with Moshi's streaming reader and writer.
 * Reading gathers each known key into a nullable local and skips unknown keys. The object is built
 * only after the closing brace, so all four keys must be present and non-null. Writing always
 * emits the four keys in a fixed order.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LayoutMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutMetadata>() {
    /**
     * Key order here fixes the indices that selectName returns in fromJson; reordering it without
     * changing the when branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "theme", "title", "branding")

    /**
     * One String adapter serves both id and title.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val themeAdapter = moshi.adapter<Theme>(Theme::class.java, emptySet(), "theme")
    private val brandingAdapter = moshi.adapter<Branding>(Branding::class.java, emptySet(), "branding")
    override fun fromJson(reader: JsonReader): LayoutMetadata {
        var id: String? = null
        var theme: Theme? = null
        var title: String? = null
        var branding: Branding? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; an explicit null for any key throws at
            // once, while a missing key is only caught after the loop.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> theme = themeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme", "theme", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> branding = brandingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branding", "branding", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with id, theme and title but no branding key gets this far and then
        // throws for branding.
        return LayoutMetadata(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            theme = theme ?: throw Util.missingProperty("theme", "theme", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            branding = branding ?: throw Util.missingProperty("branding", "branding", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LayoutMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("theme")
        themeAdapter.toJson(writer, value_.theme)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("branding")
        brandingAdapter.toJson(writer, value_.branding)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LayoutMetadata)"
}
