/*
 * Converts between ConcurrentBlockContent and a JSON object whose only recognised key is
 * "pagination", and hands the value itself to Moshi's adapter for Pagination. fromJson scans the
 * keys, keeps the last pagination seen and builds the object after the closing brace.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConcurrentBlockContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConcurrentBlockContent>() {
    /**
     * With this prepared table, selectName returns 0 for "pagination" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pagination")
    private val paginationAdapter: JsonAdapter<Pagination> = moshi.adapter(Pagination::class.java, emptySet(), "pagination")

    override fun fromJson(reader: JsonReader): ConcurrentBlockContent {
        reader.beginObject()
        var pagination: Pagination? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, as in {"pagination": null}, fails here with a
                // JsonDataException naming the key.
                0 -> pagination = paginationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pagination", "pagination", reader)
                -1 -> {
                    // Unknown keys are dropped, so {"pagination": {...}, "extra": 1} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no pagination key at all, such as {}, fails here instead of producing a
        // partial value.
        return ConcurrentBlockContent(pagination ?: throw Util.missingProperty("pagination", "pagination", reader))
    }

    override fun toJson(writer: JsonWriter, value: ConcurrentBlockContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pagination")
        paginationAdapter.toJson(writer, value.pagination)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConcurrentBlockContent)"
}
