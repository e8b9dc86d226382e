/*
 * Converts Action to and from a JSON object with Moshi, handing each field to an adapter taken
 * from the supplied Moshi instance. Reading walks the object's names once and matches them against
 * a fixed options list, collects the values into locals, then builds the Action at the end.
 * Writing emits all four keys in a fixed order.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActionJsonAdapter(moshi: Moshi) : JsonAdapter<Action>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("label", "picto", "target", "analytics")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")
    private val iconAdapter: JsonAdapter<Icon?> =
        moshi.adapter(Icon::class.java, emptySet(), "icon")
    private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(), "target")
    private val bagAdapter: JsonAdapter<Bag?> =
        moshi.adapter(Bag::class.java, emptySet(), "analytics")

    override fun toString(): String = "GeneratedJsonAdapter(Action)"

    override fun fromJson(reader: JsonReader): Action {
        var label: String? = null
        var icon: Icon? = null
        var target: Target? = null
        var analytics: Bag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = stringAdapter.fromJson(reader)
                1 -> icon = iconAdapter.fromJson(reader)
                // A target given as JSON null fails here, whereas a target absent from the object
                // fails after the loop with a missing-property error.
                2 -> target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                3 -> analytics = bagAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Action(
            label = label,
            icon = icon,
            target = target ?: throw Util.missingProperty("target", "target", reader),
            analytics = analytics
        )
    }

    /**
     * Null fields such as a missing label are still handed to their adapters; only a null Action
     * itself is refused.
     */
    override fun toJson(writer: JsonWriter, value: Action?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("picto")
        iconAdapter.toJson(writer, value.icon)
        writer.name("target")
        targetAdapter.toJson(writer, value.target)
        writer.name("analytics")
        bagAdapter.toJson(writer, value.analytics)
        writer.endObject()
    }
}
