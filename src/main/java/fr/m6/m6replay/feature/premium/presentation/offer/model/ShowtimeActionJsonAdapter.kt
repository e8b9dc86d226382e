/*
 * Moshi adapter that turns a ShowtimeAction into a JSON object with a single "label" key and reads
 * it back. options holds the key names that selectName matches by index. The label is read and
 * written through a String adapter taken from the Moshi instance.
 */
package fr.m6.m6replay.feature.premium.presentation.offer.model

import java.util.Objects
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShowtimeActionJsonAdapter(moshi: Moshi) : JsonAdapter<ShowtimeAction>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("label")

    private val labelAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "label")

    override fun toJson(writer: JsonWriter, value: ShowtimeAction?) {
        // A null value throws here, so callers that need null support must wrap this adapter in
        // nullSafe.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("label")
        labelAdapter.toJson(writer, value!!.label)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ShowtimeAction {
        var label: String? = null
        reader.beginObject()
        // If "label" appears twice, the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for label fails at this point, while a missing label
                    // fails only after the object is closed.
                    label = labelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, so extra fields sent by the server do not break
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShowtimeAction(
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ShowtimeAction").append(')')
    }
}
