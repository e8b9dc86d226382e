/*
 * Reads and writes a Title as a JSON object with two required string keys, "long" and "short".
 * fromJson stores each key's value in a local while scanning the object and skips unknown keys. It
 * builds the Title only after endObject, so both keys must have appeared by then. toJson always
 * writes both keys, "long" first.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TitleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Title>() {
    /**
     * Positions here are the when-branch numbers in fromJson: selectName returns 0 for "long", 1
     * for "short" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("long", "short")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "long")

    override fun toString(): String = "GeneratedJsonAdapter(Title)"

    override fun fromJson(reader: JsonReader): Title {
        var long: String? = null
        var short: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key fails only when
                // the Title is built. A repeated key keeps its last value.
                0 -> long = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("long", "long", reader)
                1 -> short = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("short", "short", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Title(long ?: throw Util.missingProperty("long", "long", reader), short ?: throw
        Util.missingProperty("short", "short", reader))
    }

    override fun toJson(writer: JsonWriter, value: Title?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("long")
        stringAdapter.toJson(writer, value.long)
        writer.name("short")
        stringAdapter.toJson(writer, value.short)
        writer.endObject()
    }
}
