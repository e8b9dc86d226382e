/*
 * Converts LorroviaAnalyticsData to and from a JSON object, in the shape Moshi codegen produces.
 * fromJson reads keys in any order into local slots and skips unknown ones. It then builds the
 * object, throwing for an explicit null or an absent key on any of the six non-null properties.
 * toJson writes all nine keys in fixed order, sending the three nullable properties through the
 * nullable adapter.
 */
package com.obnomex.plugin.lorrovia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LorroviaAnalyticsDataJsonAdapter(moshi: Moshi) : JsonAdapter<LorroviaAnalyticsData>() {

    /**
     * Each name's position here is the branch number in fromJson's when, so reordering this list
     * sends values to the wrong fields.
     */
    private val options = JsonReader.Options.of(
            "pageView", "entityName", "userId", "contentId", "entityType",
            "tier", "subscriptionState", "customSegmentId", "continueWatching"
    )

    /**
     * Both are String adapters. Which fields reject null is decided by the elvis throws in
     * fromJson, not by the adapters.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "pageView")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): LorroviaAnalyticsData {
        reader.beginObject()

        // null here means the key has not been read yet. For the nullable fields, an absent key
        // and a JSON null end up the same.
        var pageView: String? = null
        var entityName: String? = null
        var userId: String? = null
        var contentId: String? = null
        var entityType: String? = null
        var tier: String? = null
        var subscriptionState: String? = null
        var customSegmentId: String? = null
        var continueWatching: String? = null

        while (reader.hasNext()) {
            // selectName gives the name's index in options, or -1 for a name that is not listed.
            // If a key repeats, the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and its whole value are skipped, so extra keys never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a required key fails at once: {"pageView":null} throws here
                // before any later key is read.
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
            }
        }

        reader.endObject()

        // A required key that never appeared fails here through missingProperty. For example, an
        // object without continueWatching throws after endObject.
        return LorroviaAnalyticsData(
                pageView = pageView ?: throw Util.missingProperty("pageView", "pageView", reader),
                entityName = entityName ?: throw Util.missingProperty("entityName", "entityName", reader),
                userId = userId,
                contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
                entityType = entityType ?: throw Util.missingProperty("entityType", "entityType", reader),
                tier = tier,
                subscriptionState = subscriptionState ?: throw Util.missingProperty("subscriptionState", "subscriptionState", reader),
                customSegmentId = customSegmentId,
                continueWatching = continueWatching ?: throw Util.missingProperty("continueWatching", "continueWatching", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LorroviaAnalyticsData?) {
        // Null values are rejected here, and a nullSafe() wrapper would handle null before this
        // point is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.also {
            with(writer) {
                beginObject()

                // Keys follow the options order, and each one is written with its own adapter.
                name("pageView"); stringAdapter.toJson(this, it.pageView)
                name("entityName"); stringAdapter.toJson(this, it.entityName)
                name("userId"); nullableStringAdapter.toJson(this, it.userId)
                name("contentId"); stringAdapter.toJson(this, it.contentId)
                name("entityType"); stringAdapter.toJson(this, it.entityType)
                name("tier"); nullableStringAdapter.toJson(this, it.tier)
                name("subscriptionState"); stringAdapter.toJson(this, it.subscriptionState)
                name("customSegmentId"); nullableStringAdapter.toJson(this, it.customSegmentId)
                name("continueWatching"); stringAdapter.toJson(this, it.continueWatching)

                endObject()
            }
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LorroviaAnalyticsData)"
    }
}
