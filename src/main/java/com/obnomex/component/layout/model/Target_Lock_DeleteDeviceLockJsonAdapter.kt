/*
 * Converts Target.Lock.DeleteDeviceLock to and from a JSON object with two required keys:
 * reasonAttributes for the property attributes, and originalTarget for a nested Target. Reading
 * walks the object once and passes each recognised value to its own Moshi adapter. The lock is
 * built only after both keys have been seen. Writing emits the two keys in the same order through
 * the same adapters.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.obnomex.component.layout.model.Target.Lock.DeleteDeviceLock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Target_Lock_DeleteDeviceLockJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteDeviceLock>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes",
        "originalTarget")

    /**
     * The Attributes adapter decides the shape of the inner object; this class only places it
     * under reasonAttributes.
     */
    private val attributesAdapter: JsonAdapter<DeleteDeviceLock.Attributes> =
        moshi.adapter(DeleteDeviceLock.Attributes::class.java, emptySet(),
            "attributes")

    private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(),
        "originalTarget")

    override fun fromJson(reader: JsonReader): DeleteDeviceLock {
        var attributes: DeleteDeviceLock.Attributes? = null
        var originalTarget: Target? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> attributes = attributesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("attributes", "reasonAttributes",
                            reader)
                // originalTarget may be any JSON the Target adapter accepts; a null there throws
                // rather than leaving the field empty.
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
        // Both properties are non-null, so a lock that lacks either key fails here; for example
        // {"originalTarget":{...}} fails for attributes.
        return DeleteDeviceLock(
            attributes = attributes ?: throw Util.missingProperty("attributes", "reasonAttributes",
                reader),
            originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget", "originalTarget", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteDeviceLock?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reasonAttributes")
        // Keys are written as reasonAttributes and then originalTarget, which matches what
        // fromJson reads.
        attributesAdapter.toJson(writer, value.attributes)
        writer.name("originalTarget")
        targetAdapter.toJson(writer, value.originalTarget)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.DeleteDeviceLock)"
}
