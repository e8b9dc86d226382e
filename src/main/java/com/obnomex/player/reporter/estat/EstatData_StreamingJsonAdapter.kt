/*
 * Converts EstatData.Streaming to and from JSON, with four nullable string fields and one nullable
 * integer, streamDuration. Both directions share two Moshi adapters: the String adapter for
 * diffusion, playerName, streamName and streamGenre, and the Int adapter for streamDuration.
 * Reading matches keys by their position in options and skips unknown ones. Writing emits the five
 * keys in the same fixed order.
 */
package com.obnomex.player.reporter.estat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class EstatData_StreamingJsonAdapter(moshi: Moshi) : JsonAdapter<EstatData.Streaming>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("diffusion", "playerName", "streamName", "streamDuration", "streamGenre")

    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "diffusion")

    /**
     * Int::class.javaObjectType requests the adapter for boxed Integer, which matches the nullable
     * Int? field; a duration of 30 reads as 30, while 30.5 or a value outside the Int range makes
     * the read throw JsonDataException.
     */
    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "streamDuration")

    override fun toString(): String {
        val sb = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("EstatData.Streaming").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): EstatData.Streaming? {
        reader.beginObject()
        var diffusion: String? = null
        var playerName: String? = null
        var streamName: String? = null
        var streamDuration: Int? = null
        var streamGenre: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> diffusion = nullableStringAdapter.fromJson(reader)
                1 -> playerName = nullableStringAdapter.fromJson(reader)
                2 -> streamName = nullableStringAdapter.fromJson(reader)
                // streamDuration is the only key read through the Int adapter, so a string value
                // such as "abc" fails here instead of being stored.
                3 -> streamDuration = nullableIntAdapter.fromJson(reader)
                4 -> streamGenre = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EstatData.Streaming(diffusion, playerName, streamName, streamDuration, streamGenre)
    }

    /**
     * A null Streaming throws NullPointerException; a null streamDuration is passed on to the
     * writer in the same way as the string fields.
     */
    override fun toJson(writer: JsonWriter, value_: EstatData.Streaming?) {
        val value_ = Objects.requireNonNull<EstatData.Streaming>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("diffusion")
        nullableStringAdapter.toJson(writer, value_.diffusion)
        writer.name("playerName")
        nullableStringAdapter.toJson(writer, value_.playerName)
        writer.name("streamName")
        nullableStringAdapter.toJson(writer, value_.streamName)
        writer.name("streamDuration")
        nullableIntAdapter.toJson(writer, value_.streamDuration)
        writer.name("streamGenre")
        nullableStringAdapter.toJson(writer, value_.streamGenre)
        writer.endObject()
    }
}
