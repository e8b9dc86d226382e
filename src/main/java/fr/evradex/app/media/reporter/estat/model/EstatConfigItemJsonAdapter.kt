/*
 * Converts EstatConfigItem to and from JSON field by field with Moshi's streaming reader and
 * writer. fromJson collects each of the five strings into a nullable local and builds the item
 * only after the object is closed. toJson writes the fields back in a fixed order. Both directions
 * share one String adapter taken from the Moshi instance.
 */
package fr.evradex.app.media.reporter.estat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EstatConfigItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EstatConfigItem>() {

    /**
     * Key order here fixes the indexes that selectName returns and that the when branches below
     * match; reordering one without the other would store values in the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "live", "replay", "owner",
            "serial")

    /**
     * One String adapter serves all five fields; the "name" argument only labels the property in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    override fun fromJson(reader: JsonReader): EstatConfigItem {
        // Locals start null so a key that never appears can be told apart from one that was read;
        // a repeated key simply overwrites the earlier value.
        var name: String? = null
        var live: String? = null
        var replay: String? = null
        var owner: String? = null
        var serial: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any key not listed.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once with a JsonDataException, before the
                // missing-property check is reached.
                0 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                1 -> live = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("live",
                        "live", reader)
                2 -> replay = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("replay", "replay", reader)
                3 -> owner = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("owner", "owner", reader)
                4 -> serial = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("serial", "serial", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unknown key and skipValue drops
                    // its whole value, nested objects included, so the reader stays on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key fails here, reporting the first missing one in declaration order; for
        // example, an object with only name and live throws for replay.
        return EstatConfigItem(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                live = live ?: throw Util.missingProperty("live", "live", reader),
                replay = replay ?: throw Util.missingProperty("replay", "replay", reader),
                owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
                serial = serial ?: throw Util.missingProperty("serial", "serial", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EstatConfigItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this order whatever order they were read in, and every field is
        // emitted since none is optional.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("live")
        stringAdapter.toJson(writer, value.live)
        writer.name("replay")
        stringAdapter.toJson(writer, value.replay)
        writer.name("owner")
        stringAdapter.toJson(writer, value.owner)
        writer.name("serial")
        stringAdapter.toJson(writer, value.serial)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(").append("EstatConfigItem").append(')') }
}
