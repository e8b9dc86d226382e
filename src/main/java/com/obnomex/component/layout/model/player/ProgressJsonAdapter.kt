/*
 * Converts a Progress to and from a JSON object with Moshi. fromJson matches each key against a
 * fixed name table, passes the value to a nested String, Int or Live adapter, and builds the
 * Progress once the object closes. startTitle and endTitle are required and non-null, while
 * tcResume and live may be missing or null; toJson writes all four keys in one fixed order.
 */
package com.obnomex.component.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgressJsonAdapter(moshi: Moshi) : JsonAdapter<Progress>() {

    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson
     * depend on it; for example "tcResume" gives 2.
     */
    private val options = JsonReader.Options.of(
        "startTitle",
        "endTitle",
        "tcResume",
        "live",
    )

    /**
     * Serves both startTitle and endTitle, since both are plain non-null strings.
     */
    private val startTitleAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "startTitle",
    )

    private val tcResumeAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "tcResume",
    )

    private val liveAdapter = moshi.adapter<Live?>(
        Live::class.java,
        emptySet(),
        "live",
    )

    override fun fromJson(reader: JsonReader): Progress {
        // Locals stay null until their key is read, so a missing key and a JSON null end the same
        // way for tcResume and live.
        var startTitle: String? = null
        var endTitle: String? = null
        var tcResume: Int? = null
        var live: Live? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A title that is present but null fails here at once, rather than later as a
                // missing property.
                0 -> startTitle = startTitleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTitle", "startTitle", reader)

                1 -> endTitle = startTitleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTitle", "endTitle", reader)

                2 -> tcResume = tcResumeAdapter.fromJson(reader)

                3 -> live = liveAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys give -1, and both name and value are skipped so the reader
                    // moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Progress(
            startTitle = startTitle ?: throw Util.missingProperty("startTitle", "startTitle", reader),
            endTitle = endTitle ?: throw Util.missingProperty("endTitle", "endTitle", reader),
            tcResume = tcResume,
            live = live,
        )
    }

    override fun toJson(writer: JsonWriter, value: Progress?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTitle")
        startTitleAdapter.toJson(writer, value.startTitle)
        writer.name("endTitle")
        startTitleAdapter.toJson(writer, value.endTitle)
        writer.name("tcResume")
        tcResumeAdapter.toJson(writer, value.tcResume)
        writer.name("live")
        liveAdapter.toJson(writer, value.live)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Progress)"
}
