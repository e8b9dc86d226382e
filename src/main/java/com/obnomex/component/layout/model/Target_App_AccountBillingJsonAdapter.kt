/*
 * Reads and writes the AccountBilling target as a JSON object holding one required string,
 * section. Other keys are skipped on read. The object is built only after endObject, so a missing
 * or null section throws rather than producing a value.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_App_AccountBillingJsonAdapter(moshi: Moshi) : JsonAdapter<Target.App.AccountBilling>() {

    /**
     * With a single option, selectName yields 0 for section and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "section")
    override fun fromJson(reader: JsonReader): Target.App.AccountBilling {
        var section: String? = null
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
        // Example: {"section":"x","extra":1} skips extra and returns AccountBilling with section
        // "x".
        return Target.App.AccountBilling(
            section = section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    /**
     * Writes exactly one key, section, whatever other keys were read.
     */
    override fun toJson(writer: JsonWriter, value_: Target.App.AccountBilling?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        stringAdapter.toJson(writer, value_.section)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.App.AccountBilling)"
}
