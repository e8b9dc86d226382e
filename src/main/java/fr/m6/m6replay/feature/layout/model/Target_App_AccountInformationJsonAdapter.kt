/*
 * Maps Target.App.AccountInformation to and from a JSON object whose only recognised key is
 * section, a required non-null string. Reading collects the key into a local holder, ignores all
 * other keys and builds the value once the object closes. Writing emits exactly one key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Target_App_AccountInformationJsonAdapter(moshi: Moshi) :
        JsonAdapter<Target.App.AccountInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("section")
    /**
     * Moshi resolves the String adapter once, at construction, and it is reused for every read and
     * write.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "section")

    override fun toString(): String = "GeneratedJsonAdapter(Target.App.AccountInformation)"

    override fun fromJson(reader: JsonReader): Target.App.AccountInformation? {
        reader.beginObject()
        // Stays null until the section key is read; if the object ends without it, missingProperty
        // throws with the reader path.
        var section: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", 
                        "section", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built only after endObject has consumed the closing brace, so the reader is already past
        // this object when the value is returned.
        return Target.App.AccountInformation(
                section = section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.AccountInformation?) {
        // Writing null is refused rather than producing a JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        stringAdapter.toJson(writer, value.section)
        writer.endObject()
    }
}
