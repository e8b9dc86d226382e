/*
 * Reads and writes ProgressBar as a JSON object. fromJson walks the object once, matching keys
 * against a fixed option list, skipping others and storing matches in nullable locals. After
 * endObject it throws if any of the three values never arrived, so a partial object never produces
 * a ProgressBar.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgressBarJsonAdapter(moshi: Moshi) : JsonAdapter<ProgressBar>() {

    /**
     * selectName returns the position of a key in this list, so the branches 0, 1 and 2 below must
     * stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("progressValue", "startTitle", "endTitle")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "progressValue")
    /**
     * Shared by startTitle and endTitle.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "startTitle")
    override fun fromJson(reader: JsonReader): ProgressBar {
        var progressValue: Int? = null
        var startTitle: String? = null
        var endTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Explicit nulls fail here with the key name; a later duplicate key replaces the
                // earlier value.
                0 -> progressValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progressValue", "progressValue", reader)
                1 -> startTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTitle", "startTitle", reader)
                2 -> endTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTitle", "endTitle", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"progressValue":40,"startTitle":"A"} reaches here without endTitle and throws
        // for that key.
        return ProgressBar(
            progressValue = progressValue ?: throw Util.missingProperty("progressValue", "progressValue", reader),
            startTitle = startTitle ?: throw Util.missingProperty("startTitle", "startTitle", reader),
            endTitle = endTitle ?: throw Util.missingProperty("endTitle", "endTitle", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProgressBar?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, whatever order they were read in.
        writer.beginObject()
        writer.name("progressValue")
        intAdapter.toJson(writer, value_.progressValue)
        writer.name("startTitle")
        stringAdapter.toJson(writer, value_.startTitle)
        writer.name("endTitle")
        stringAdapter.toJson(writer, value_.endTitle)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProgressBar)"
}
