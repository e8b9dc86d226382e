/*
 * Reads and writes Target.App.Settings as a JSON object whose only recognised key is the required
 * string "section". fromJson matches keys against a prebuilt option table and skips unknown ones,
 * then builds the model once endObject has consumed the closing brace; toJson writes that single
 * key back.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_App_SettingsJsonAdapter(moshi: Moshi) : JsonAdapter<Target.App.Settings>() {
    /**
     * selectName returns 0 for "section" and -1 for every other key, and these are the only two
     * cases the loop handles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "section")

    override fun fromJson(reader: JsonReader): Target.App.Settings {
        var section: String? = null;

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", "section", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This runs only after the whole object has been read. If "section" never appeared,
        // missingProperty throws instead of building a model, e.g. {} fails but
        // {"section":"s","extra":1} succeeds.
        return Target.App.Settings(
            section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.Settings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("section")
        stringAdapter.toJson(writer, value.section)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Target.App.Settings)"
    }

}
