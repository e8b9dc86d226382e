/*
 * Converts Target.Download to and from a JSON object with three required string fields: section,
 * type and id. fromJson matches each name against options and keeps each value in a nullable
 * local. It builds the object only after the closing brace. toJson writes the same three names in
 * a fixed order through the one shared string adapter. A key that is present with JSON null fails
 * at once, a key missing from the object fails at the end, and any other key is skipped.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Target_DownloadJsonAdapter(moshi: Moshi) : JsonAdapter<Target.Download>() {
    /**
     * The order here sets the indices that selectName returns (0 section, 1 type, 2 id), and the
     * when branches below rely on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section",
        "type", "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "section")

    override fun fromJson(reader: JsonReader): Target.Download {
        var section: String? = null
        var type: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value throws here; a repeated key simply overwrites the
                // earlier value.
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
        // Building after endObject lets keys come in any order; for example
        // {"id":"7","section":"s"} gets through the loop and then fails here for type.
        return Target.Download(
            section = section ?: throw Util.missingProperty("section", "section", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.Download?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(Target.Download)"
}
