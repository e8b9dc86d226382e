/*
 * Converts a Box to and from a JSON object holding two string fields, boxId and boxType, using
 * Moshi. fromJson matches each name against the preselected options by index and skips any other
 * name together with its value. Both fields must be present and non-null, or a Moshi error is
 * thrown. toJson writes the same two names in a fixed order and rejects a null Box.
 */
package fr.m6.m6replay.feature.pairing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoxJsonAdapter(moshi: Moshi) : JsonAdapter<Box>() {
    /**
     * The order here fixes what selectName returns: 0 for boxId, 1 for boxType, -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("boxId", "boxType")

    /**
     * One String adapter is shared by both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "boxId")

    override fun toString(): String = "GeneratedJsonAdapter(Box)"

    override fun fromJson(reader: JsonReader): Box {
        var boxId: String? = null
        var boxType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once instead of leaving the field unset; a repeated name
                // simply overwrites the earlier value.
                0 -> boxId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxId", "boxId", reader)
                1 -> boxType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxType", "boxType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name never seen fails here, so {"boxId":"a"} throws a missing-property error for
        // boxType.
        return Box(
                boxId = boxId ?: throw Util.missingProperty("boxId", "boxId", reader),
                boxType = boxType ?: throw Util.missingProperty("boxType", "boxType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Box?) {
        val nonNullValue = value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("boxId")
        stringAdapter.toJson(writer, nonNullValue.boxId)
        writer.name("boxType")
        stringAdapter.toJson(writer, nonNullValue.boxType)
        writer.endObject()
    }
}
