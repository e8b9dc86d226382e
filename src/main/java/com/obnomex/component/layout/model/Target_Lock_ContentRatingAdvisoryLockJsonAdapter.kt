/*
 * Maps Target.Lock.ContentRatingAdvisoryLock to a JSON object with one required key,
 * originalTarget, whose value is itself a Target. Decoding and encoding of that inner value are
 * passed to the adapter Moshi returns for Target. This class handles only the outer object's
 * braces, the key and the presence checks.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.obnomex.component.layout.model.Target.Lock.ContentRatingAdvisoryLock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Target_Lock_ContentRatingAdvisoryLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContentRatingAdvisoryLock>() {
    private val options: JsonReader.Options = JsonReader.Options.of("originalTarget")

    /**
     * The adapter for the inner target is obtained once at construction and reused on every call.
     */
    private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(),
        "originalTarget")

    override fun fromJson(reader: JsonReader): ContentRatingAdvisoryLock {
        var originalTarget: Target? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"originalTarget":{...},"note":1}, the inner object is decoded here and note
                // goes to the skip branch; "originalTarget":null throws.
                0 -> originalTarget = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalTarget", "originalTarget", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no originalTarget key, such as {}, reaches this point with a null local
        // and throws.
        return ContentRatingAdvisoryLock(
            originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget", "originalTarget", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ContentRatingAdvisoryLock?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("originalTarget")
        targetAdapter.toJson(writer, value.originalTarget)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.ContentRatingAdvisoryLock)"
}
