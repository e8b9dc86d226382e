/*
 * Reads and writes Target.App.AccountHelp as a JSON object that holds a single string key,
 * section, through Moshi. fromJson collects section while skipping every other key, then
 * constructs the target after endObject; toJson writes only that key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Target_App_AccountHelpJsonAdapter(moshi: Moshi) :
        JsonAdapter<Target.App.AccountHelp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("section")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "section")

    override fun toString(): String = "GeneratedJsonAdapter(Target.App.AccountHelp)"

    override fun fromJson(reader: JsonReader): Target.App.AccountHelp? {
        reader.beginObject()
        var section: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws instead of leaving section unset, so null and absence
                // produce different errors.
                0 -> section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", 
                        "section", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping both the name and the value of an unknown key means
                    // {"section":"x","extra":[1]} still yields AccountHelp with section "x".
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Target.App.AccountHelp(
                section = section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.AccountHelp?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        stringAdapter.toJson(writer, value.section)
        writer.endObject()
    }
}
