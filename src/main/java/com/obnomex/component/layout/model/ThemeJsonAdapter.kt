/*
 * Maps a JSON object to Theme and back, using one child adapter per value type: a
 * HexColor-qualified Int adapter for backgroundColor, a single Image adapter shared by both image
 * fields, and a ThemeMode adapter for colorScheme. Every field is optional, so reading leaves any
 * absent key null and never throws for a missing property, and unknown keys are skipped. Writing
 * emits all four keys in a fixed order and hands each value, null or not, to its child adapter.
 */
package com.obnomex.component.layout.model

import app.text.ThemeMode
import com.obnomex.component.layout.data.adapter.HexColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ThemeJsonAdapter(moshi: Moshi) : JsonAdapter<Theme>() {
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor",
            "backgroundImage", "colorScheme", "foregroundImage")

    /**
     * Int::class.javaObjectType asks for the boxed Integer so that the adapter can yield null. The
     * HexColor annotation instance selects the adapter qualified by that annotation.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            setOf(HexColor()), "backgroundColor")

    private val imageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(),
            "backgroundImage")

    private val colorSchemeAdapter: JsonAdapter<ThemeMode?> = moshi.adapter(ThemeMode::class.java,
            emptySet(), "colorScheme")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Theme").append(')')
    }

    override fun fromJson(reader: JsonReader): Theme {
        var backgroundColor: Int? = null
        var backgroundImage: Image? = null
        var colorScheme: ThemeMode? = null
        var foregroundImage: Image? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, 0 to 3 in declaration order, or -1
            // for any other key. For example, "foregroundImage" gives 3 and is stored in
            // foregroundImage.
            when (reader.selectName(options)) {
                0 -> backgroundColor = integerAdapter.fromJson(reader)
                1 -> backgroundImage = imageAdapter.fromJson(reader)
                2 -> colorScheme = colorSchemeAdapter.fromJson(reader)
                3 -> foregroundImage = imageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Theme(
                backgroundColor = backgroundColor,
                backgroundImage = backgroundImage,
                colorScheme = colorScheme,
                foregroundImage = foregroundImage
        )
    }

    override fun toJson(writer: JsonWriter, value_: Theme?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        integerAdapter.toJson(writer, value_.backgroundColor)
        writer.name("backgroundImage")
        imageAdapter.toJson(writer, value_.backgroundImage)
        writer.name("colorScheme")
        colorSchemeAdapter.toJson(writer, value_.colorScheme)
        writer.name("foregroundImage")
        imageAdapter.toJson(writer, value_.foregroundImage)
        writer.endObject()
    }
}
