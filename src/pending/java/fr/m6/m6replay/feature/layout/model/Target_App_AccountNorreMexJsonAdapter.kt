/*
 * Converts between Target.App.AccountNorreMex and a JSON object with one required string field,
 * "section". fromJson matches names against the options table, decodes the value with a String
 * adapter taken from Moshi at construction, and skips other names; it checks for a missing field
 * only after the object closes. toJson writes the field back.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class Target_App_AccountNorreMexJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Target.App.AccountNorreMex>() {
    private val options: JsonReader.Options = JsonReader.Options.of("section")

    private val sectionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "section"
    )

    override fun fromJson(reader: JsonReader): Target.App.AccountNorreMex {
        reader.beginObject()
        var section: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here; if "section" appears twice, the later value wins.
                0 -> section = sectionAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "section",
                        "section", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader on the next pair, so unknown
                    // keys never cause parsing to fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input such as {} reaches this point with section still null, so it throws
        // missingProperty.
        return Target.App.AccountNorreMex(
                section = section ?: throw missingProperty("section", "section", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.AccountNorreMex?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        sectionAdapter.toJson(writer, value.section)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.App.AccountNorreMex)"
}
