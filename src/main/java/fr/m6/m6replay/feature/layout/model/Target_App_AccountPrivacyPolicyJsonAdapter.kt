/*
 * Converts Target.App.AccountPrivacyPolicy to and from JSON through Moshi, using one required
 * string key, section. fromJson scans the object's keys, keeps section, discards the rest and
 * builds the value after the object closes. toJson rejects null input, then writes the object with
 * that single key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Target_App_AccountPrivacyPolicyJsonAdapter(moshi: Moshi) :
        JsonAdapter<Target.App.AccountPrivacyPolicy>() {
    private val options: JsonReader.Options = JsonReader.Options.of("section")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "section")

    /**
     * A capacity of 53 fits the result exactly: 21 characters of prefix, 31 for
     * "Target.App.AccountPrivacyPolicy" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("Target.App.AccountPrivacyPolicy").append(')') }

    override fun fromJson(reader: JsonReader): Target.App.AccountPrivacyPolicy? {
        reader.beginObject()
        var section: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The thrown error names section both as the property and as the JSON key,
                // together with the current reader path.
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
        // Construction waits until the loop ends, so every key in the object is read before
        // section is checked.
        return Target.App.AccountPrivacyPolicy(
                section = section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.AccountPrivacyPolicy?) {
        // This check has to come before beginObject, so that nothing partial is written for a null
        // value.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        stringAdapter.toJson(writer, value.section)
        writer.endObject()
    }
}
