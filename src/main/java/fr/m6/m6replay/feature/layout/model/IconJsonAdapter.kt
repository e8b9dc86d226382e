/*
 * Reads and writes Icon as a JSON object keyed caption, name and type. The two string fields share
 * one String adapter. The type field goes through an IconType adapter taken from the same Moshi
 * instance, so it follows the names declared on that enum. fromJson collects values in nullable
 * locals, and a duplicate key keeps its last value. An Icon is constructed only after the closing
 * brace, once every field was found.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Icon>() {

    private val options: JsonReader.Options = JsonReader.Options.of("caption", "name", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "caption")

    /**
     * The adapter is resolved once at construction, so the Moshi instance passed in decides how
     * IconType strings map to constants.
     */
    private val iconTypeAdapter: JsonAdapter<IconType> = moshi.adapter(IconType::class.java,
            emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(Icon)"

    override fun fromJson(reader: JsonReader): Icon? {
        reader.beginObject()
        var _caption: String? = null
        var _name: String? = null
        var _type: IconType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _caption = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("caption", "caption", reader)
                1 -> _name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                // A null type fails at once. Any string the enum adapter cannot map is rejected by
                // that adapter, not by this branch.
                2 -> _type = iconTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Icon(
                caption = _caption ?: throw Util.missingProperty("caption", "caption", reader),
                name = _name ?: throw Util.missingProperty("name", "name", reader),
                type = _type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    /**
     * A null value is rejected rather than written, and the output key order is always caption,
     * name, type.
     */
    override fun toJson(writer: JsonWriter, value: Icon?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        stringAdapter.toJson(writer, value.caption)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        iconTypeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
