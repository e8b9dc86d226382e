/*
 * Reads and writes Live JSON with two Long adapters: a non-null one for startTimestamp and a
 * nullable one for endTimestamp. fromJson accepts keys in any order, skips unknown ones and builds
 * Live only after the object closes. A missing or null startTimestamp throws, while endTimestamp
 * may be null or absent.
 */
package com.obnomex.component.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LiveJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Live>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "startTimestamp",
            "endTimestamp",
        )

    /**
     * Built for the primitive long type, because startTimestamp may not be null; endTimestamp uses
     * the boxed type below so that it can be.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "startTimestamp",
        )

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "endTimestamp",
        )

    override fun fromJson(reader: JsonReader): Live {
        var startTimestamp: Long? = null
        var endTimestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    startTimestamp =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "startTimestamp",
                                "startTimestamp",
                                reader,
                            )
                // An explicit null and a missing key both leave endTimestamp null, so the two
                // cannot be told apart after parsing.
                1 -> endTimestamp = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"endTimestamp": 5} reaches this point with startTimestamp still null and
        // throws a missing-property error naming startTimestamp.
        return Live(startTimestamp ?: throw Util.missingProperty("startTimestamp", "startTimestamp", reader), endTimestamp)
    }

    override fun toJson(
        writer: JsonWriter,
        value: Live?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTimestamp")
        longAdapter.toJson(writer, value.startTimestamp)
        writer.name("endTimestamp")
        nullableLongAdapter.toJson(writer, value.endTimestamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Live)"
}
