/*
 * Reads and writes Chapter as a JSON object keyed tcStart, tcEnd and type, all three required.
 * fromJson scans keys in any order into nullable locals, skips unknown ones, and constructs the
 * Chapter only after endObject, so a missing key or a null value is reported as an error rather
 * than defaulted.
 */
package com.obnomex.component.layout.model.player

import com.squareup.moshi.internal.Util
import java.io.IOException
import app.media.model.CreditsType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChapterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Chapter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tcStart", "tcEnd", "type")

    /**
     * Both tcStart and tcEnd go through this one adapter, looked up by the primitive int type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "tcStart")

    private val typeAdapter: JsonAdapter<CreditsType> =
            moshi.adapter(CreditsType::class.java, emptySet(), "type")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Chapter? {
        var tcStart: Int? = null
        var tcEnd: Int? = null
        var type: CreditsType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 to 2 for the keys in options order and -1 for anything else,
            // which is skipped name and value together so the reader stays aligned on the next
            // key.
            when (reader.selectName(options)) {
                0 -> {
                    tcStart = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tcStart", "tcStart", reader)
                }
                1 -> {
                    tcEnd = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tcEnd", "tcEnd", reader)
                }
                2 -> {
                    type = typeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With input holding only tcStart and type, the loop ends with tcEnd still null and
        // missingProperty names tcEnd.
        return Chapter(
                tcStart = tcStart ?: throw Util.missingProperty("tcStart", "tcStart",
                    reader),
                tcEnd = tcEnd ?: throw Util.missingProperty("tcEnd", "tcEnd", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)
                )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Chapter?) {
        // A null Chapter is rejected outright; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tcStart")
        intAdapter.toJson(writer, value.tcStart)
        writer.name("tcEnd")
        intAdapter.toJson(writer, value.tcEnd)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Chapter)"
}
