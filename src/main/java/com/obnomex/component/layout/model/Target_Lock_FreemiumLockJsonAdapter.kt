/*
 * Converts Target.Lock.FreemiumLock to and from a JSON object with two required keys.
 * reasonAttributes is decoded into FreemiumLock.Attributes as the property attributes, and
 * originalTarget holds a nested Target. The outer loop sends each known key to its Moshi adapter
 * and skips any others. Construction waits for the closing brace, and writing repeats the same two
 * keys in the same order.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.obnomex.component.layout.model.Target.Lock.FreemiumLock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Target_Lock_FreemiumLockJsonAdapter(moshi: Moshi) : JsonAdapter<FreemiumLock>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes",
        "originalTarget")

    /**
     * Both delegate adapters are looked up once per instance and reused for every read and write.
     */
    private val attributesAdapter: JsonAdapter<FreemiumLock.Attributes> =
        moshi.adapter(FreemiumLock.Attributes::class.java, emptySet(), "attributes")

    private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(),
        "originalTarget")

    override fun fromJson(reader: JsonReader): FreemiumLock {
        var attributes: FreemiumLock.Attributes? = null
        var originalTarget: Target? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors here name both the property, attributes, and the JSON key,
                // reasonAttributes.
                0 -> attributes = attributesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("attributes", "reasonAttributes",
                            reader)
                1 -> originalTarget = targetAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("originalTarget",
                            "originalTarget", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key never appeared, missingProperty is thrown, so a lock with attributes but
        // no originalTarget is not built.
        return FreemiumLock(
            attributes = attributes ?: throw Util.missingProperty("attributes", "reasonAttributes",
                reader),
            originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget", "originalTarget", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FreemiumLock?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writing reasonAttributes rather than attributes keeps the output readable by fromJson.
        writer.name("reasonAttributes")
        attributesAdapter.toJson(writer, value.attributes)
        writer.name("originalTarget")
        targetAdapter.toJson(writer, value.originalTarget)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.FreemiumLock)"
}
