/*
 * Reads and writes GvlFeature as a JSON object with the four fields id, name, description and
 * descriptionLegal. fromJson matches each name against a prebuilt option list, keeps the last
 * value seen for each field and skips unknown names. Only after the object closes does it check
 * that all four were present. toJson writes the four fields in that fixed order and refuses a null
 * feature.
 */
package fr.m6.m6replay.feature.tcf.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GvlFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<GvlFeature>() {
    /**
     * selectName returns the position in this list, 0 to 3, which the when in fromJson relies on;
     * reordering the list would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
            "descriptionLegal")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "id")

    /**
     * One adapter serves all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("GvlFeature").append(')')
    }

    override fun fromJson(reader: JsonReader): GvlFeature {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var descriptionLegal: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A field that is present but set to JSON null fails here at once, for example
                // "id": null, rather than being reported as missing.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> descriptionLegal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("descriptionLegal", "descriptionLegal", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields fail here: an object with only id, name and description throws for
        // descriptionLegal.
        return GvlFeature(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description
                        ?: throw Util.missingProperty("description", "description", reader),
                descriptionLegal = descriptionLegal
                        ?: throw Util.missingProperty("descriptionLegal", "descriptionLegal", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GvlFeature?) {
        if (value_ == null) {
            // A null feature cannot be written; Moshi's nullSafe wrapper writes JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("descriptionLegal")
        stringAdapter.toJson(writer, value_.descriptionLegal)
        writer.endObject()
    }
}
