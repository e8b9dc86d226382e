/*
 * Converts Image to and from a JSON object with the required keys "caption", "id" and "ratio". The
 * two strings share a plain adapter, while ratio is decoded and encoded by the Float adapter Moshi
 * supplies for the StringRatio qualifier. fromJson collects fields in any key order and skips
 * unknown keys. It builds the Image only once the object closes, and throws for any key that is
 * missing or null.
 */
package com.obnomex.component.layout.model

import com.obnomex.component.layout.data.adapter.StringRatio
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("unused")
class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {

    private val options: JsonReader.Options = JsonReader.Options.of("caption", "id", "ratio")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "caption")

    /**
     * Passing a StringRatio instance in the qualifier set makes Moshi pick the adapter registered
     * for that qualifier instead of its plain Float adapter.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, setOf(StringRatio()), "ratio")

    override fun fromJson(reader: JsonReader): Image {
        var caption: String? = null
        var id: String? = null
        var ratio: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> caption = stringAdapter.fromJson(reader) ?: throw unexpectedNull("caption", "caption", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                // A null from the ratio adapter throws, just as it does for the strings.
                2 -> ratio = floatAdapter.fromJson(reader) ?: throw unexpectedNull("ratio", "ratio", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor argument order, so if neither id nor ratio is
        // present the error names id.
        return Image(
                caption = caption ?: throw missingProperty("caption", "caption", reader),
                id = id ?: throw missingProperty("id", "id", reader),
                ratio = ratio ?: throw missingProperty("ratio", "ratio", reader)
        )
    }

    /**
     * Writes caption, id, ratio in that order. ratio goes back through the qualified adapter, so
     * its JSON form is whatever that adapter emits.
     */
    override fun toJson(writer: JsonWriter, value_: Image?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        stringAdapter.toJson(writer, value_.caption)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("ratio")
        floatAdapter.toJson(writer, value_.ratio)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Image").append(')')
    }
}
