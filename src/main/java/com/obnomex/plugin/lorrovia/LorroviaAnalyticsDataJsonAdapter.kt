package com.obnomex.plugin.lorrovia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Internal like the class it reads. userId, tier and customSegmentId accept both a JSON null and an
 * absent key; the other six properties are required.
 */
internal class LorroviaAnalyticsDataJsonAdapter(moshi: Moshi) : JsonAdapter<LorroviaAnalyticsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "pageView", "entityName", "userId", "contentId", "entityType", "tier",
            "subscriptionState", "customSegmentId", "continueWatching")

    /**
     * Serves every required String property.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "pageView")

    /**
     * Serves userId, tier and customSegmentId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "userId")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("LorroviaAnalyticsData").append(')')
    }

    override fun fromJson(reader: JsonReader): LorroviaAnalyticsData {
        var pageView: String? = null
        var entityName: String? = null
        var userId: String? = null
        var contentId: String? = null
        var entityType: String? = null
        var tier: String? = null
        var subscriptionState: String? = null
        var customSegmentId: String? = null
        var continueWatching: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pageView = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pageView", "pageView", reader)
                1 -> entityName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entityName", "entityName", reader)
                2 -> userId = nullableStringAdapter.fromJson(reader)
                3 -> contentId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentId", "contentId", reader)
                4 -> entityType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entityType", "entityType", reader)
                5 -> tier = nullableStringAdapter.fromJson(reader)
                6 -> subscriptionState = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscriptionState", "subscriptionState", reader)
                7 -> customSegmentId = nullableStringAdapter.fromJson(reader)
                8 -> continueWatching = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("continueWatching", "continueWatching", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LorroviaAnalyticsData(
                pageView = pageView ?: throw Util.missingProperty("pageView", "pageView", reader),
                entityName = entityName
                        ?: throw Util.missingProperty("entityName", "entityName", reader),
                userId = userId,
                contentId = contentId
                        ?: throw Util.missingProperty("contentId", "contentId", reader),
                entityType = entityType
                        ?: throw Util.missingProperty("entityType", "entityType", reader),
                tier = tier,
                subscriptionState = subscriptionState
                        ?: throw Util.missingProperty("subscriptionState", "subscriptionState", reader),
                customSegmentId = customSegmentId,
                continueWatching = continueWatching
                        ?: throw Util.missingProperty("continueWatching", "continueWatching", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LorroviaAnalyticsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageView")
        stringAdapter.toJson(writer, value_.pageView)
        writer.name("entityName")
        stringAdapter.toJson(writer, value_.entityName)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.contentId)
        writer.name("entityType")
        stringAdapter.toJson(writer, value_.entityType)
        writer.name("tier")
        nullableStringAdapter.toJson(writer, value_.tier)
        writer.name("subscriptionState")
        stringAdapter.toJson(writer, value_.subscriptionState)
        writer.name("customSegmentId")
        nullableStringAdapter.toJson(writer, value_.customSegmentId)
        writer.name("continueWatching")
        stringAdapter.toJson(writer, value_.continueWatching)
        writer.endObject()
    }
}
