/*
 * Turns Target.App.AccountLegalConditions into a JSON object with a single section string, and
 * back again. Parsing accepts extra keys by skipping them, but rejects a null or absent section
 * with an error that carries the reader path. Serialising writes section alone, inside one object.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Target_App_AccountLegalConditionsJsonAdapter(moshi: Moshi) :
        JsonAdapter<Target.App.AccountLegalConditions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("section")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "section")

    /**
     * The initial capacity of 55 matches the final text length: 21 characters for
     * "GeneratedJsonAdapter(", 33 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("Target.App.AccountLegalConditions").append(')') }

    override fun fromJson(reader: JsonReader): Target.App.AccountLegalConditions? {
        reader.beginObject()
        var section: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Selecting the name already moved the reader onto the value, so this call
                // consumes only the string.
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
        // An empty object, {}, reaches this point with section still null, so missingProperty
        // throws here.
        return Target.App.AccountLegalConditions(
                section = section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.AccountLegalConditions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        stringAdapter.toJson(writer, value.section)
        writer.endObject()
    }
}
