/*
 * Converts HeartbeatV2SessionData to and from JSON objects with Moshi. fromJson reads the object's
 * names one at a time, matches each against options by its index, and fills local variables
 * through three delegate adapters. The data object is built only after endObject, when the two
 * required ids are checked. toJson writes the ten names in the same order as options. The
 * delegates are resolved once, from the Moshi instance given to the constructor.
 */
package fr.m6.m6replay.helper.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Only uid and uidType are required. Every other property accepts both a JSON null and an absent
 * key and then stays null.
 */
class HeartbeatV2SessionDataJsonAdapter(moshi: Moshi) : JsonAdapter<HeartbeatV2SessionData>() {
    /**
     * selectName returns a name's position in this list, and the numbered branches of fromJson
     * depend on that order. Reordering or inserting a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "serviceCode", "channelCode", "platformCode", "videoId", "clipType", "clipId",
            "clipDuration", "programId", "uid", "uidType")

    /**
     * Serves every String? property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "serviceCode")

    /**
     * The boxed Long type keeps null possible. Serves clipId and clipDuration.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "clipId")

    /**
     * Serves uid and uidType. A JSON null still comes back as null here, and fromJson turns that
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "uid")

    /**
     * Gives GeneratedJsonAdapter(HeartbeatV2SessionData); 44 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("HeartbeatV2SessionData").append(')')
    }

    /**
     * A key repeated in the input keeps its last value, since each read simply overwrites the
     * local.
     */
    override fun fromJson(reader: JsonReader): HeartbeatV2SessionData {
        var serviceCode: String? = null
        var channelCode: String? = null
        var platformCode: String? = null
        var videoId: String? = null
        var clipType: String? = null
        var clipId: Long? = null
        var clipDuration: Long? = null
        var programId: String? = null
        var uid: String? = null
        var uidType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> serviceCode = nullableStringAdapter.fromJson(reader)
                1 -> channelCode = nullableStringAdapter.fromJson(reader)
                2 -> platformCode = nullableStringAdapter.fromJson(reader)
                3 -> videoId = nullableStringAdapter.fromJson(reader)
                4 -> clipType = nullableStringAdapter.fromJson(reader)
                5 -> clipId = nullableLongAdapter.fromJson(reader)
                6 -> clipDuration = nullableLongAdapter.fromJson(reader)
                7 -> programId = nullableStringAdapter.fromJson(reader)
                // A JSON null for uid fails at once with unexpectedNull, while a missing uid fails
                // only after the whole object is read, with missingProperty.
                8 -> uid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uid", "uid", reader)
                9 -> uidType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uidType", "uidType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the unknown name and its whole value, nested objects or arrays
                    // included, so the next loop turn starts at the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"uid":"a","foo":1} skips foo, then throws missingProperty for uidType
        // here.
        return HeartbeatV2SessionData(
                serviceCode = serviceCode,
                channelCode = channelCode,
                platformCode = platformCode,
                videoId = videoId,
                clipType = clipType,
                clipId = clipId,
                clipDuration = clipDuration,
                programId = programId,
                uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
                uidType = uidType ?: throw Util.missingProperty("uidType", "uidType", reader)
        )
    }

    /**
     * The nullable properties are handed to their adapters even when null, so the names are always
     * written.
     */
    override fun toJson(writer: JsonWriter, value_: HeartbeatV2SessionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceCode")
        nullableStringAdapter.toJson(writer, value_.serviceCode)
        writer.name("channelCode")
        nullableStringAdapter.toJson(writer, value_.channelCode)
        writer.name("platformCode")
        nullableStringAdapter.toJson(writer, value_.platformCode)
        writer.name("videoId")
        nullableStringAdapter.toJson(writer, value_.videoId)
        writer.name("clipType")
        nullableStringAdapter.toJson(writer, value_.clipType)
        writer.name("clipId")
        nullableLongAdapter.toJson(writer, value_.clipId)
        writer.name("clipDuration")
        nullableLongAdapter.toJson(writer, value_.clipDuration)
        writer.name("programId")
        nullableStringAdapter.toJson(writer, value_.programId)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("uidType")
        stringAdapter.toJson(writer, value_.uidType)
        writer.endObject()
    }
}
