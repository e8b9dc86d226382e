/*
 * Parses and writes Live as a JSON object with startTimestamp and endTimestamp, both required.
 * fromJson collects the two values into nullable locals while scanning keys, then constructs Live
 * only after endObject, so the keys may appear in any order.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Live>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("startTimestamp", "endTimestamp")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "startTimestamp")

    override fun toString(): String = "GeneratedJsonAdapter(Live)"

    override fun fromJson(reader: JsonReader): Live {
        reader.beginObject()
        var startTimestamp: Long? = null
        var endTimestamp: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value fails right away with unexpectedNull. A
                // key that never appears is reported differently, with missingProperty.
                0 -> startTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startTimestamp", "startTimestamp", reader
                )
                1 -> endTimestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endTimestamp", "endTimestamp", reader)
                -1 -> {
                    // Keys for which selectName returned -1 are skipped together with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"startTimestamp": 5} ends the loop with endTimestamp still null, so
        // missingProperty is thrown for endTimestamp.
        return Live(startTimestamp = startTimestamp ?: throw Util.missingProperty(
            "startTimestamp",
            "startTimestamp", reader
        ), endTimestamp = endTimestamp ?: throw Util.missingProperty("endTimestamp", "endTimestamp", reader))
    }

    override fun toJson(writer: JsonWriter, value: Live?) {
        val nonNullValue: Live =
            requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("startTimestamp")
        longAdapter.toJson(writer, nonNullValue.startTimestamp)
        writer.name("endTimestamp")
        longAdapter.toJson(writer, nonNullValue.endTimestamp)
        writer.endObject()
    }
}
