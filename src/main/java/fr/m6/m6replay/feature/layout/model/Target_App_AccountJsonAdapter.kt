/*
 * Serialises Target.App.Account as a one-key JSON object holding a required section string.
 * fromJson loops over the names, keeps section and skips the rest, then requires section to be
 * present before constructing. toJson mirrors this by writing the single key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Target_App_AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Target.App.Account>() {
    /**
     * selectName matches names by index against this table: section maps to 0, and any other name
     * returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "section")

    override fun toString(): String = "GeneratedJsonAdapter(Target.App.Account)"

    override fun fromJson(reader: JsonReader): Target.App.Account? {
        reader.beginObject()
        var section: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", 
                        "section", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is consumed as a name and value pair so the loop can continue
                    // with hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If section appears twice, the later value wins, since each read overwrites the local.
        return Target.App.Account(
                section = section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.Account?) {
        // Callers that need to write null must wrap this adapter in nullSafe, as the message
        // states.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        stringAdapter.toJson(writer, value.section)
        writer.endObject()
    }
}
