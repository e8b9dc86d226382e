/*
 * Reads and writes Icon as a JSON object with the required keys "caption", "name" and "type".
 * caption and name share one string adapter, and type goes through the adapter Moshi supplies for
 * IconType. fromJson collects values into nullable locals while it scans the keys, then constructs
 * the Icon. Key order in the input therefore does not matter, but all three keys must be present
 * and non-null.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import app.text.IconType

class IconJsonAdapter(moshi: Moshi) : JsonAdapter<Icon>() {
    /**
     * Positions 0, 1 and 2 map to the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("caption", "name", "type")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "caption")

    private val typeAdapter: JsonAdapter<IconType> = moshi.adapter(IconType::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): Icon {
        var caption: String? = null
        var name: String? = null
        var type: IconType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any known key throws immediately; a later duplicate key replaces
                // the earlier value.
                0 -> caption = stringAdapter.fromJson(reader) ?: throw unexpectedNull("caption", "caption", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are checked in the order caption, name, type, and the first one missing
        // ends construction with its error.
        return Icon(
            caption = caption ?: throw missingProperty("caption", "caption", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            type = type ?: throw missingProperty("type", "type", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Icon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order whatever order they had when read.
        writer.beginObject()
        writer.name("caption")
        stringAdapter.toJson(writer, value.caption)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Returns the fixed text "GeneratedJsonAdapter(Icon)"; 35 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Icon").append(')')
    }
}
