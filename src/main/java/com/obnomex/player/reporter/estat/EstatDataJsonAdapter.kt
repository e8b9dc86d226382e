/*
 * Converts EstatData to and from JSON with Moshi's streaming reader and writer. The constructor
 * fetches one adapter per property type from the given Moshi instance, so nested groups go through
 * whatever adapters Moshi supplies for them. fromJson gathers values into local nullable variables
 * as keys arrive, then builds the object and reports any required field that never appeared.
 * toJson writes every property in declaration order.
 */
package com.obnomex.player.reporter.estat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EstatDataJsonAdapter(moshi: Moshi): JsonAdapter<EstatData>() {
    /**
     * selectName returns a key's position in this list, so this order must match the indices 0 to
     * 8 in fromJson; reordering one without the other puts values into the wrong fields.
     */
    private val options: Options = Options.of(
        "domain",
        "serial",
        "measure",
        "consentType",
        "consentString",
        "streaming",
        "levels",
        "newLevels",
        "mediaInfo"
    )

    /**
     * The last argument is the property name Moshi uses in its error reports. Non-null required
     * strings are enforced by the checks in fromJson, not by stringAdapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "domain")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "measure")
    private val streamingAdapter: JsonAdapter<EstatData.Streaming> = moshi.adapter(EstatData.Streaming::class.java, emptySet(), "streaming")
    private val levelsAdapter: JsonAdapter<EstatData.Levels> = moshi.adapter(EstatData.Levels::class.java, emptySet(), "levels")
    private val newLevelsAdapter: JsonAdapter<EstatData.NewLevels> = moshi.adapter(EstatData.NewLevels::class.java, emptySet(), "newLevels")
    private val mediaInfoAdapter: JsonAdapter<EstatData.MediaInfo> = moshi.adapter(EstatData.MediaInfo::class.java, emptySet(), "mediaInfo")

    override fun fromJson(reader: JsonReader): EstatData {
        reader.beginObject()
        var domain: String? = null
        var serial: String? = null
        var measure: String? = null
        var consentType: String? = null
        var consentString: String? = null
        var streaming: EstatData.Streaming? = null
        var levels: EstatData.Levels? = null
        var newLevels: EstatData.NewLevels? = null
        var mediaInfo: EstatData.MediaInfo? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext())
            // Unknown keys give -1 and are skipped together with their value, so extra properties
            // are ignored.
            when (reader.selectName(options)) {
                0 -> domain = nullableStringAdapter.fromJson(reader)
                1 -> serial = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for a required field fails at once, whereas an absent key
                // is only caught after the loop by missingProperty.
                2 -> measure = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("measure", "measure", reader)
                3 -> consentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consentType", "consentType", reader)
                4 -> consentString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consentString", "consentString", reader)
                5 -> streaming = streamingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streaming", "streaming", reader)
                6 -> levels = levelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("levels", "levels", reader)
                7 -> newLevels = newLevelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newLevels", "newLevels", reader)
                8 -> mediaInfo = mediaInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaInfo", "mediaInfo", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }

        reader.endObject()
        // For example, input {"measure":"x"} leaves consentType null and fails at its check, while
        // a missing domain or serial simply stays null.
        return EstatData(
            domain = domain,
            serial = serial,
            measure = measure ?: throw Util.missingProperty("measure", "measure", reader),
            consentType = consentType ?: throw Util.missingProperty("consentType", "consentType", reader),
            consentString = consentString ?: throw Util.missingProperty("consentString", "consentString", reader),
            streaming = streaming ?: throw Util.missingProperty("streaming", "streaming", reader),
            levels = levels ?: throw Util.missingProperty("levels", "levels", reader),
            newLevels = newLevels ?: throw Util.missingProperty("newLevels", "newLevels", reader),
            mediaInfo = mediaInfo ?: throw Util.missingProperty("mediaInfo", "mediaInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EstatData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null domain and serial are written too; whether they appear as explicit nulls depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("domain")
        nullableStringAdapter.toJson(writer, value.domain)
        writer.name("serial")
        nullableStringAdapter.toJson(writer, value.serial)
        writer.name("measure")
        stringAdapter.toJson(writer, value.measure)
        writer.name("consentType")
        stringAdapter.toJson(writer, value.consentType)
        writer.name("consentString")
        stringAdapter.toJson(writer, value.consentString)
        writer.name("streaming")
        streamingAdapter.toJson(writer, value.streaming)
        writer.name("levels")
        levelsAdapter.toJson(writer, value.levels)
        writer.name("newLevels")
        newLevelsAdapter.toJson(writer, value.newLevels)
        writer.name("mediaInfo")
        mediaInfoAdapter.toJson(writer, value.mediaInfo)
        writer.endObject()
    }

    /**
     * Identifies the adapter when it is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(EstatData)"
    }
}
