/*
 * Converts Action objects to and from JSON objects with Moshi. The constructor looks up one
 * delegate adapter per property from the Moshi instance, and both directions reuse them. fromJson
 * reads the object one key at a time, dispatching each key by its position in options, and builds
 * the Action only after endObject; toJson writes all four keys in a fixed order. The JSON key
 * picto maps to the icon property, and target is the only required property.
 */
package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.util.Objects

@Suppress("RemoveExplicitTypeArguments", "FromJsonName")
internal class ActionJsonAdapter(moshi: Moshi) : JsonAdapter<Action>() {
    /**
     * The position in this list is the index selectName returns: 0 label, 1 picto, 2 target, 3
     * analytics; -1 marks any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "picto", "target",
            "analytics")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "label")
    private val nullableIconAdapter: JsonAdapter<Icon?> = moshi.adapter(Icon::class.java,
            emptySet(), "icon")
    private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(),
            "target")
    private val nullableBagAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(),
            "analytics")

    @kotlin.Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Action {
        // Fields start null so an absent key can be detected after the loop; a repeated key
        // overwrites the earlier value, so the last one wins.
        var label: String? = null
        var icon: Icon? = null
        var target: Target? = null
        var analytics: Bag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = nullableStringAdapter.fromJson(reader)
                1 -> icon = nullableIconAdapter.fromJson(reader)
                // An explicit JSON null fails here with unexpectedNull, unlike a missing key,
                // which fails after the loop.
                2 -> target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                    "target", reader)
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

    @kotlin.Throws(IOException::class)
    override fun toJson(writer: JsonWriter,
                        value_: Action?) {
        val value_ = Objects.requireNonNull<Action>(value_, "value was null! Wrap in .nullSafe() to write nullable values.")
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

    /**
     * Produces GeneratedJsonAdapter(Action); 35 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Action").append(')')
    }
}
