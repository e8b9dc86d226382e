/*
 * Maps Redirection to and from a JSON object. Only originalTarget is required: fromJson throws if
 * it is null or absent, while action stays null when its key is missing. Unknown keys are skipped,
 * and toJson writes both keys in a fixed order.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedirectionJsonAdapter(moshi: Moshi) : JsonAdapter<Redirection>() {

    /**
     * Index 0 is originalTarget and 1 is action, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("originalTarget", "action")

    private val targetAdapter = moshi.adapter<Target>(Target::class.java, emptySet(), "originalTarget")
    private val actionAdapter = moshi.adapter<Action?>(Action::class.java, emptySet(), "action")
    override fun fromJson(reader: JsonReader): Redirection {
        var originalTarget: Target? = null
        var action: Action? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> originalTarget = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalTarget", "originalTarget", reader)
                // No null check here, so whatever the action adapter returns, null included, is
                // stored as is.
                1 -> action = actionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Redirection(
            originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget", "originalTarget", reader),
            action = action
        )
    }

    override fun toJson(writer: JsonWriter, value_: Redirection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("originalTarget")
        targetAdapter.toJson(writer, value_.originalTarget)
        writer.name("action")
        // A null action is passed to the action adapter rather than skipped.
        actionAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Redirection)"
}
