/*
 * Reads and writes Images JSON through a single Image adapter shared by all three keys. Every key
 * is optional and null is accepted, so an empty object yields Images with three nulls. toJson
 * writes each key even when its value is null.
 */
package com.obnomex.component.layout.model.player

import com.obnomex.component.layout.model.Image
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ImagesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Images>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "jingle",
            "ad_jingle",
            "ad_slate",
        )

    /**
     * Shared by jingle, ad_jingle and ad_slate; the name given is only the first of them.
     */
    private val imageAdapter: JsonAdapter<Image> =
        moshi.adapter(
            Image::class.java,
            emptySet(),
            "jingle",
        )

    override fun fromJson(reader: JsonReader): Images {
        var jingle: Image? = null
        var adJingle: Image? = null
        var adSlate: Image? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, unlike the required fields in the other adapters: a
                // JSON null simply stores null.
                0 -> jingle = imageAdapter.fromJson(reader)
                1 -> adJingle = imageAdapter.fromJson(reader)
                2 -> adSlate = imageAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are skipped whole, so extra fields in the input do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Images(
            jingle = jingle,
            adJingle = adJingle,
            adSlate = adSlate,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Images?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jingle")
        imageAdapter.toJson(writer, value.jingle)
        writer.name("ad_jingle")
        imageAdapter.toJson(writer, value.adJingle)
        writer.name("ad_slate")
        imageAdapter.toJson(writer, value.adSlate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Images)"
}
