/*
 * Reads and writes Target.Layout as a JSON object of three required strings: section, type and id.
 * It follows the same steps as the Download adapter but produces a Layout. Values are gathered
 * into locals while the object is walked and checked for presence once it is closed. They are
 * written back in the fixed order section, type, id.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Target_LayoutJsonAdapter(moshi: Moshi) : JsonAdapter<Target.Layout>() {
    private val options: JsonReader.Options = JsonReader.Options.of("section",
        "type", "id")

    /**
     * A single String adapter decodes and encodes all three fields; "section" is only the property
     * name passed to the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "section")

    override fun fromJson(reader: JsonReader): Target.Layout {
        var section: String? = null
        var type: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName returns an index into options, so 0, 1 and 2 must stay in step with
                // the order of its names.
                0 -> section = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("section", "section", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                2 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Target.Layout(
            section = section ?: throw Util.missingProperty("section", "section", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.Layout?) {
        // This adapter never writes JSON null; a null Layout throws instead of producing output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        stringAdapter.toJson(writer, value.section)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.Layout)"
}
