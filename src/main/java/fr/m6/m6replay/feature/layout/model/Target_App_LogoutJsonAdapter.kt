/*
 * Converts Target.App.Logout to and from a JSON object carrying one mandatory string, "section".
 * Parsing collects that key, skips the rest, and after the closing brace either builds the model
 * or throws if the key was absent; serialising writes just that key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_App_LogoutJsonAdapter(moshi: Moshi) : JsonAdapter<Target.App.Logout>() {

    /**
     * This is the only recognised key, at index 0, and every other name maps to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "section")

    override fun fromJson(reader: JsonReader): Target.App.Logout {
        var section: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value is not accepted, and a repeated key simply replaces the value
                    // read before it.
                    section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "section", "section", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Target.App.Logout(
            section = section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.Logout?) {
        // Throws for a null argument instead of writing a JSON null.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("section")
        // value.section is non-null here, because fromJson refuses null and absent values.
        stringAdapter.toJson(writer, value.section)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.App.Logout)"
}
