/*
 * Reads and writes AdvertisingCapping as a JSON object holding a string type and an int duration.
 * fromJson accepts keys in any order, skips unknown keys and throws on an explicit null or a
 * missing field. toJson writes both keys in a fixed order and throws on a null value.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdvertisingCappingJsonAdapter(moshi: Moshi) : JsonAdapter<AdvertisingCapping>() {
    /**
     * Index order matters: selectName returns 0 for type and 1 for duration, which the when below
     * relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "duration")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "durationInSeconds")

    override fun fromJson(reader: JsonReader): AdvertisingCapping? {
        var type: String? = null
        var durationInSeconds: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                // The JSON key duration fills durationInSeconds, and both names appear in the
                // error to tie the JSON back to the property.
                1 -> durationInSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "durationInSeconds", "duration", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked only after the whole object is read: {"type":"x"} fails here
        // naming durationInSeconds/duration.
        return AdvertisingCapping(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                durationInSeconds = durationInSeconds ?: throw Util.missingProperty(
                        "durationInSeconds", "duration", reader)
        )
    }

    /**
     * A null value cannot be written directly; callers must wrap the adapter with nullSafe() to
     * emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AdvertisingCapping?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("duration")
        intAdapter.toJson(writer, value.durationInSeconds)
        writer.endObject()
    }

    /**
     * The capacity only presizes the builder; the result is
     * GeneratedJsonAdapter(AdvertisingCapping).
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AdvertisingCapping").append(')')
    }
}
