/*
 * Reads and writes ConsentDetails as a JSON object with the keys "type", "consent" and "form". The
 * constructor gets one Moshi adapter per field, and each value is handed to its adapter. Reading
 * accepts the keys in any order, skips unknown keys, and fails on a null or missing field. Writing
 * always emits the three keys in that fixed order and rejects a null value.
 */
package com.obnomex.feature.consent.common.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConsentDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentDetails>() {

    /**
     * The indexes 0, 1 and 2 in fromJson's when come from this key order, so reordering these
     * names would mix up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "consent", "form")

    private val typeAdapter: JsonAdapter<ConsentDetails.ConsentType> =
        moshi.adapter(ConsentDetails.ConsentType::class.java, emptySet(), "type")

    private val consentAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "consent")

    private val formAdapter: JsonAdapter<ConsentDetails.ConsentForm> =
        moshi.adapter(ConsentDetails.ConsentForm::class.java, emptySet(), "form")

    override fun fromJson(reader: JsonReader): ConsentDetails {
        reader.beginObject()
        var type: ConsentDetails.ConsentType? = null
        var consent: Boolean? = null
        var form: ConsentDetails.ConsentForm? = null
        while (reader.hasNext()) {
            // selectName returns the index of a matched name or -1 without consuming an unknown
            // name, which is why the -1 branch skips the name before its value.
            when (reader.selectName(options)) {
                0 -> {
                    // If a key appears twice, the later value wins, because each match overwrites
                    // the local variable.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    consent = consentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consent", "consent", reader)
                }
                2 -> {
                    form = formAdapter.fromJson(reader) ?: throw Util.unexpectedNull("form", "form", reader)
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is read, so
        // {"type":"ANALYTICS","consent":true} fails here on form, not earlier.
        return ConsentDetails(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            consent = consent ?: throw Util.missingProperty("consent", "consent", reader),
            form = form ?: throw Util.missingProperty("form", "form", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConsentDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("consent")
        consentAdapter.toJson(writer, value.consent)
        writer.name("form")
        formAdapter.toJson(writer, value.form)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConsentDetails)"
}
