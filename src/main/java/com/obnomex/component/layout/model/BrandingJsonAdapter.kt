/*
 * Maps Branding to and from a JSON object with the keys title and picto. Both fields are optional,
 * so fromJson accepts either key missing or null and never throws for absent values. Unknown keys
 * are skipped.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BrandingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Branding>() {
    /**
     * Index 1 is the JSON key picto, which fills the icon property; the JSON name differs from the
     * Kotlin name.
     */
    val options: JsonReader.Options = JsonReader.Options.of("title", "picto")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "title")

    /**
     * The icon label names the Kotlin property, while the key actually read and written is picto.
     */
    val iconAdapter: JsonAdapter<Icon?> = moshi.adapter(Icon::class.java, emptySet(), "icon")

    override fun fromJson(reader: JsonReader): Branding {
        var title: String? = null
        var icon: Icon? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> icon = iconAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Branding(
			title = title,
			icon = icon
        )
    }

    override fun toJson(writer: JsonWriter, value_: Branding?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                "nullable values.")
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        // Written under picto, the same key fromJson reads, so this adapter can parse its own
        // output back.
        writer.name("picto")
        iconAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Branding)"
}
