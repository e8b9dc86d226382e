/*
 * Serialises Target.Layout as a JSON object with three required string keys, "section", "type" and
 * "id", through Moshi's streaming API. fromJson stores each value in a local as its key is
 * matched, so key order in the input does not matter, and builds the model after endObject; toJson
 * writes the keys in the fixed order section, type, id.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_LayoutJsonAdapter(moshi: Moshi) : JsonAdapter<Target.Layout>() {
    /**
     * The position of each name in this list is the index that the when branches below test, so
     * reordering the list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section", "type", "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "section")

    override fun fromJson(reader: JsonReader): Target.Layout {
        var section: String? = null;
        var type: String? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch rejects an explicit JSON null. A key that appears twice keeps its
                // last value, e.g. {"id":"1","id":"2"} gives id "2".
                0 -> section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", "section", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Target.Layout(
            section ?: throw Util.missingProperty("section", "section", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.Layout?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(Target.Layout)"
    }
}
