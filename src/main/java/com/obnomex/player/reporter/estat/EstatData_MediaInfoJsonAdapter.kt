/*
 * Maps EstatData.MediaInfo to and from a JSON object with the keys mediaContentId, mediaDiffMode
 * and mediaChannel. All three are read and written as nullable strings through one Moshi String
 * adapter. Reading matches keys by their index in options and skips any other key, while writing
 * emits the three keys in a fixed order.
 */
package com.obnomex.player.reporter.estat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class EstatData_MediaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<EstatData.MediaInfo>() {

    /**
     * Indices 0 to 2 in this list must stay aligned with the when branches in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("mediaContentId", "mediaDiffMode", "mediaChannel")

    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mediaContentId")

    override fun toString(): String {
        val sb = StringBuilder(41)
        sb.append("GeneratedJsonAdapter(").append("EstatData.MediaInfo").append(')')
        return sb.toString()
    }

    /**
     * Example: {"mediaChannel":"x","extra":1} gives MediaInfo(null, null, "x"), because extra
     * matches -1 and is skipped, and the two absent keys stay null.
     */
    override fun fromJson(reader: JsonReader): EstatData.MediaInfo? {
        reader.beginObject()
        var mediaContentId: String? = null
        var mediaDiffMode: String? = null
        var mediaChannel: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> mediaContentId = nullableStringAdapter.fromJson(reader)
                1 -> mediaDiffMode = nullableStringAdapter.fromJson(reader)
                2 -> mediaChannel = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EstatData.MediaInfo(mediaContentId, mediaDiffMode, mediaChannel)
    }

    /**
     * A null value fails fast with NullPointerException instead of being written as JSON null;
     * callers that need null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EstatData.MediaInfo?) {
        val value_ = Objects.requireNonNull<EstatData.MediaInfo>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mediaContentId")
        nullableStringAdapter.toJson(writer, value_.mediaContentId)
        writer.name("mediaDiffMode")
        nullableStringAdapter.toJson(writer, value_.mediaDiffMode)
        writer.name("mediaChannel")
        nullableStringAdapter.toJson(writer, value_.mediaChannel)
        writer.endObject()
    }
}
