/*
 * Parses a JSON object into a Chapter, and writes one back, with the keys tcStart, tcEnd and type.
 * All three properties are required. Reading collects them into nullable locals, and construction
 * after the closing brace rejects any that never appeared.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class ChapterJsonAdapter(moshi: Moshi) : JsonAdapter<Chapter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tcStart", "tcEnd", "type")
    /**
     * This adapter is requested for the primitive int type, and the same adapter serves both
     * tcStart and tcEnd.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        setOf(),
        "tcStart"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "type"
    )

    /**
     * Nullable Int locals let the code tell an absent key apart from a value of zero, which a
     * plain Int default could not.
     */
    override fun fromJson(reader: JsonReader): Chapter {
        var tcStart: Int? = null
        var tcEnd: Int? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, as in {"tcStart":null}, fails here rather than at
                // construction.
                0 -> tcStart = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "tcStart", "tcStart", reader
                    )
                1 -> tcEnd = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tcEnd", "tcEnd", reader)
                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"tcStart":0,"type":"x"}, tcStart and type are set but tcEnd stays null, so
        // construction throws a missing-property error for tcEnd.
        return Chapter(
            tcStart = tcStart
                ?: throw Util.missingProperty("tcStart", "tcStart", reader),
            tcEnd = tcEnd
                ?: throw Util.missingProperty("tcEnd", "tcEnd", reader),
            type = type
                ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Chapter?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("tcStart")
        intAdapter.toJson(writer, value!!.tcStart)
        writer.name("tcEnd")
        intAdapter.toJson(writer, value.tcEnd)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Chapter)"
    }
}
