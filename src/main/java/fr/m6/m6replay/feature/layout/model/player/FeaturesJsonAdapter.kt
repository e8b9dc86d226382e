/*
 * Converts between JSON objects and Features values with Moshi. fromJson matches each key against
 * a fixed option list, keeps the decoded values in local nullables, and builds Features only after
 * the object is closed. chromecast and exportable must be present and non-null, while startOver
 * may be missing or null. toJson writes the three keys back in the same fixed order through the
 * same delegate adapters.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeaturesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Features>() {
    /**
     * Key order here sets the indexes 0, 1 and 2 that selectName returns in fromJson, so it must
     * stay in step with the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("chromecast", "exportable", "startOver")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "chromecast")
    /**
     * Uses the boxed type, so a JSON null for startOver is kept as null instead of being rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "startOver")

    override fun toString(): String = "GeneratedJsonAdapter(Features)"

    override fun fromJson(reader: JsonReader): Features {
        reader.beginObject()
        var chromecast: Boolean? = null
        var exportable: Boolean? = null
        var startOver: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails here, while an absent key is only
                // caught when Features is constructed below.
                0 -> chromecast = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chromecast", "chromecast", reader)
                1 -> exportable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("exportable", "exportable", reader)
                2 -> startOver = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // When selectName returns -1, both the name and its value are skipped, so a
                    // key such as {"foo": [1]} is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Features(
            chromecast = chromecast ?: throw Util.missingProperty(
                "chromecast", "chromecast", reader
            ), exportable = exportable ?: throw Util.missingProperty(
                "exportable", "exportable", reader
            ), startOver = startOver
        )
    }

    override fun toJson(writer: JsonWriter, value: Features?) {
        val nonNullValue: Features =
            requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("chromecast")
        booleanAdapter.toJson(writer, nonNullValue.chromecast)
        writer.name("exportable")
        booleanAdapter.toJson(writer, nonNullValue.exportable)
        writer.name("startOver")
        nullableBooleanAdapter.toJson(writer, nonNullValue.startOver)
        writer.endObject()
    }
}
