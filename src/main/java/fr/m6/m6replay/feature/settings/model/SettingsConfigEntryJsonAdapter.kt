/*
 * Reads and writes SettingsConfigEntry as a JSON object with the keys type, link, label and pos.
 * Each value is handed to an adapter taken from the Moshi instance, and the nested link object
 * goes to whatever Link adapter Moshi resolves. fromJson gathers the fields into nullable locals
 * in any key order and builds the entry only after the object closes. So a missing key fails with
 * missingProperty, while an explicit null fails at once with unexpectedNull.
 */
package fr.m6.m6replay.feature.settings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SettingsConfigEntryJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsConfigEntry>() {

    /**
     * The index order here drives the when branches in fromJson (0 type, 1 link, 2 label, 3 pos),
     * so reordering one means updating the other.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "link", "label", "pos")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val linkAdapter: JsonAdapter<SettingsConfigEntry.Link> =
        moshi.adapter(SettingsConfigEntry.Link::class.java, emptySet(), "link")

    /**
     * The last argument names the Kotlin property, so the JSON key pos is reported as position.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "position")

    override fun fromJson(reader: JsonReader): SettingsConfigEntry {
        reader.beginObject()
        var type: String? = null
        var link: SettingsConfigEntry.Link? = null
        var label: String? = null
        var position: Int? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; a repeated
            // key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> link = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                3 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "pos", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so if both type and label are absent the error names
        // type.
        return SettingsConfigEntry(
            type ?: throw Util.missingProperty("type", "type", reader),
            link ?: throw Util.missingProperty("link", "link", reader),
            label ?: throw Util.missingProperty("label", "label", reader),
            position ?: throw Util.missingProperty("position", "pos", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SettingsConfigEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes the keys in a fixed order, using pos as the JSON name for position, which matches
        // what fromJson accepts.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("link")
        linkAdapter.toJson(writer, value.link)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("pos")
        intAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SettingsConfigEntry)"

}
