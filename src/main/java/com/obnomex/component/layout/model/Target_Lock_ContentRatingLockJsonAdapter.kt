/*
 * Converts Target.Lock.ContentRatingLock to and from a JSON object with two required keys.
 * reasonAttributes is read into the Kotlin property attributes, and originalTarget holds a nested
 * Target. Each value is passed to its own Moshi adapter, one for ContentRatingLock.Attributes and
 * one for Target. This class supplies only the object framing, the key mapping and the null and
 * presence checks.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.obnomex.component.layout.model.Target.Lock.ContentRatingLock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Target_Lock_ContentRatingLockJsonAdapter(moshi: Moshi) : JsonAdapter<ContentRatingLock>() {
    /**
     * Index 0 is reasonAttributes and index 1 is originalTarget; the when branches below depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes", "originalTarget")

    private val attributesAdapter: JsonAdapter<ContentRatingLock.Attributes> =
        moshi.adapter(ContentRatingLock.Attributes::class.java, emptySet(), "attributes")

    private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(),
        "originalTarget")

    override fun fromJson(reader: JsonReader): ContentRatingLock {
        var attributes: ContentRatingLock.Attributes? = null
        var originalTarget: Target? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Util calls get the Kotlin name first and the JSON name second, so errors can
                // mention both attributes and reasonAttributes.
                0 -> attributes = attributesAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("attributes", "reasonAttributes", reader)
                1 -> originalTarget = targetAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("originalTarget", "originalTarget", reader)
                -1 -> {
                    // skipName consumes the key and skipValue consumes the whole value, including
                    // any nested object, so the next hasNext call lands on the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentRatingLock(
            attributes = attributes ?: throw Util.missingProperty("attributes", "reasonAttributes",
                reader),
            originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget", "originalTarget", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ContentRatingLock?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The JSON key written is reasonAttributes, not the property name, so the output reads
        // back through this same adapter.
        writer.name("reasonAttributes")
        attributesAdapter.toJson(writer, value.attributes)
        writer.name("originalTarget")
        targetAdapter.toJson(writer, value.originalTarget)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.ContentRatingLock)"
}
