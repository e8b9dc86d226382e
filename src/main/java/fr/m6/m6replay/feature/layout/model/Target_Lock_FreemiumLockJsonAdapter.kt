/*
 * Converts Target.Lock.FreemiumLock to and from JSON, where the Kotlin property attributes appears
 * under the JSON key "reasonAttributes" and originalTarget appears under "originalTarget". Neither
 * value is parsed here: each is handed to an adapter obtained from the same Moshi instance, so the
 * nested Target is read and written by whatever adapter that instance supplies for Target.
 * fromJson requires both keys and builds the model after endObject; toJson writes reasonAttributes
 * first, then originalTarget.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_Lock_FreemiumLockJsonAdapter(moshi: Moshi) : JsonAdapter<Target.Lock.FreemiumLock>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reasonAttributes", "originalTarget")

    private val attributesAdapter: JsonAdapter<Target.Lock.FreemiumLock.Attributes> =
        moshi.adapter(Target.Lock.FreemiumLock.Attributes::class.java, emptySet(), "attributes")
    private val targetAdapter: JsonAdapter<Target> =
        moshi.adapter(Target::class.java, emptySet(), "originalTarget")

    override fun fromJson(reader: JsonReader): Target.Lock.FreemiumLock {
        var attributes: Target.Lock.FreemiumLock.Attributes? = null
        var originalTarget: Target? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error helpers take the property name first and the JSON key second, which is
                // why the two names differ here.
                0 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "attributes",
                    "reasonAttributes",
                    reader
                )
                1 -> originalTarget = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "originalTarget",
                    "originalTarget",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Target.Lock.FreemiumLock(
            attributes ?: throw Util.missingProperty("attributes", "reasonAttributes", reader),
            originalTarget ?: throw Util.missingProperty(
                "originalTarget",
                "originalTarget",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.Lock.FreemiumLock?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("reasonAttributes")
        attributesAdapter.toJson(writer, value.attributes)

        writer.name("originalTarget")
        // The nested target is written as a complete value inside this object, e.g.
        // {"reasonAttributes":{...},"originalTarget":{...}}.
        targetAdapter.toJson(writer, value.originalTarget)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Target.Lock.FreemiumLock)"
    }
}
