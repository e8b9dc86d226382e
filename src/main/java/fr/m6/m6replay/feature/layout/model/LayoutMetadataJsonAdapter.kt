/*
 * Converts LayoutMetadata to and from a JSON object with the keys id, theme and title using Moshi.
 * fromJson accepts the keys in any order and skips unknown ones. It constructs the object only
 * after the closing brace, so every key must be present and non-null. toJson emits all three keys
 * in a fixed order.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LayoutMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LayoutMetadata>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "theme", "title")
    /**
     * A single string adapter is reused for both the id field and the title field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")
    private val themeAdapter: JsonAdapter<Theme> = moshi.adapter(Theme::class.java, emptySet(),
        "theme")

    override fun fromJson(reader: JsonReader): LayoutMetadata {
        var id: String? = null
        var theme: Theme? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the positions in options: 0 is id, 1 is theme, 2 is title. The
            // -1 branch must skip the value as well as the name, or the next hasNext call would
            // land on the leftover value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> theme = themeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme",
                        "theme", reader)
                2 -> title = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input such as {"id":"a","theme":{...}}, the missing title makes this throw a
        // missing-property error for title.
        return LayoutMetadata(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                theme = theme ?: throw Util.missingProperty("theme", "theme", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LayoutMetadata?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("theme")
        themeAdapter.toJson(writer, value.theme)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LayoutMetadata)"
}
