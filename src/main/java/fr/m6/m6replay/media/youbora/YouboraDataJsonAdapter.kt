/*
 * Converts YouboraData to and from a flat JSON object whose keys contain dots. fromJson matches
 * each name against the options list, whose index order drives the when branches, reads the value
 * with one of three shared adapters for Boolean, String and Int, and builds the data class once
 * the object ends. toJson writes all twelve keys in that same order. For each field, the options
 * string, its when index and its toJson name must stay aligned.
 */
package fr.m6.m6replay.media.youbora

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class YouboraDataJsonAdapter(moshi: Moshi) : JsonAdapter<YouboraData>() {
    /**
     * Position here is what selectName returns: key 0 is content.isLive and key 11 is
     * content.customDimension.10, so inserting a key shifts every later when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content.isLive", "content.title", "content.duration", "accountCode", "user.name", "content.customDimension.1", "content.customDimension.2", "content.customDimension.3", "content.customDimension.4", "content.customDimension.5", "content.customDimension.6", "content.customDimension.10")
    /**
     * Requesting the boxed Boolean class lets the field hold null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLive")
    /**
     * One String adapter is shared by all ten String fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")
    override fun toString(): String = "GeneratedJsonAdapter(YouboraData)"
    override fun fromJson(reader: JsonReader): YouboraData {
        reader.beginObject()
        // Every field starts null, so a key missing from the input yields null in the result
        // rather than an error.
        var isLive: Boolean? = null
        var title: String? = null
        var duration: Int? = null
        var accountCode: String? = null
        var userName: String? = null
        var customDimension1: String? = null
        var customDimension2: String? = null
        var customDimension3: String? = null
        var customDimension4: String? = null
        var customDimension5: String? = null
        var customDimension6: String? = null
        var customDimension10: String? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name; if a key
            // appears twice, the later value overwrites the earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned on the next name.
                    reader.skipValue()
                }
                0 -> {
                    isLive = booleanAdapter.fromJson(reader)
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    accountCode = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    customDimension1 = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    customDimension2 = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    customDimension3 = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    customDimension4 = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    customDimension5 = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    customDimension6 = nullableStringAdapter.fromJson(reader)
                }
                // Index 11 maps to customDimension10, since options has no dimensions 7 to 9.
                11 -> {
                    customDimension10 = nullableStringAdapter.fromJson(reader)
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Arguments follow the constructor order; no field is required, so an empty object gives
        // all nulls.
        return YouboraData(
            isLive,
            title,
            duration,
            accountCode,
            userName,
            customDimension1,
            customDimension2,
            customDimension3,
            customDimension4,
            customDimension5,
            customDimension6,
            customDimension10,
        )
    }

    override fun toJson(writer: JsonWriter, value_: YouboraData?) {
        // Only a null YouboraData itself is rejected; null fields inside it go to the nullable
        // adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in options order; whether null values appear depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("content.isLive")
        booleanAdapter.toJson(writer, value_.isLive)
        writer.name("content.title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content.duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("accountCode")
        nullableStringAdapter.toJson(writer, value_.accountCode)
        writer.name("user.name")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("content.customDimension.1")
        nullableStringAdapter.toJson(writer, value_.customDimension1)
        writer.name("content.customDimension.2")
        nullableStringAdapter.toJson(writer, value_.customDimension2)
        writer.name("content.customDimension.3")
        nullableStringAdapter.toJson(writer, value_.customDimension3)
        writer.name("content.customDimension.4")
        nullableStringAdapter.toJson(writer, value_.customDimension4)
        writer.name("content.customDimension.5")
        nullableStringAdapter.toJson(writer, value_.customDimension5)
        writer.name("content.customDimension.6")
        nullableStringAdapter.toJson(writer, value_.customDimension6)
        writer.name("content.customDimension.10")
        nullableStringAdapter.toJson(writer, value_.customDimension10)
        writer.endObject()
    }
}
