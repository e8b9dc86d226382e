package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Only target is required. label, "picto" (the icon property) and analytics accept both a JSON
 * null and an absent key.
 */
class ActionJsonAdapter(moshi: Moshi) : JsonAdapter<Action>() {
    /**
     * The index of each name is its branch in fromJson. The icon is read from "picto".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "picto", "target",
            "analytics")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "label")

    private val nullableIconAdapter: JsonAdapter<Icon?> = moshi.adapter(Icon::class.java,
            emptySet(), "icon")

    /**
     * Target is sealed; Moshi resolves it through the factory the app registers for it.
     */
    private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(),
            "target")

    private val nullableBagAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(),
            "analytics")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Action").append(')')
    }

    override fun fromJson(reader: JsonReader): Action {
        var label: String? = null
        var icon: Icon? = null
        var target: Target? = null
        var analytics: Bag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = nullableStringAdapter.fromJson(reader)
                1 -> icon = nullableIconAdapter.fromJson(reader)
                2 -> target = targetAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("target", "target", reader)
                3 -> analytics = nullableBagAdapter.fromJson(reader)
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

    override fun toJson(writer: JsonWriter, value_: Action?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("picto")
        nullableIconAdapter.toJson(writer, value_.icon)
        writer.name("target")
        targetAdapter.toJson(writer, value_.target)
        writer.name("analytics")
        nullableBagAdapter.toJson(writer, value_.analytics)
        writer.endObject()
    }
}
