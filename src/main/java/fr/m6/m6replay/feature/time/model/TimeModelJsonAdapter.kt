/*
 * Reads and writes TimeModel as a JSON object with a single long timestamp field, delegating the
 * number itself to a Moshi long adapter.
 */
package fr.m6.m6replay.feature.time.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class TimeModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timeStamp")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TimeModel").append(')')
    }

    override fun fromJson(reader: JsonReader): TimeModel {
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for timestamp and -1 for any other name; unknown entries are
            // skipped, and a repeated timestamp overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null raises unexpectedNull rather than leaving the field unset.
                0 -> timestamp = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "timeStamp",
                    "timestamp",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing timestamp throws missingProperty, so a TimeModel is built only with a value.
        return TimeModel(
            timestamp = timestamp ?: throw com.squareup.moshi.internal.Util.missingProperty("timeStamp", "timestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TimeModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}
