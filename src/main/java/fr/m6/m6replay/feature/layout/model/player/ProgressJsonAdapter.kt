/*
 * Reads and writes a Progress as a JSON object with the keys startTitle, endTitle, tcResume and
 * live, handing each value to a Moshi adapter that is fetched once when the adapter is built.
 * fromJson takes the keys in any order and skips unknown ones. It requires both titles to be
 * present and non-null, while tcResume and live may be null or absent. toJson writes all four keys
 * in a fixed order and passes null optional values to their adapters.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [Progress] with Moshi.
 */
class ProgressJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Progress>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list shifts the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "startTitle",
            "endTitle",
            "tcResume",
            "live")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "startTitle")

    /**
     * Asks for the boxed Integer type rather than primitive int, so a JSON null for tcResume can
     * decode to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "tcResume")

    private val nullableLiveAdapter: JsonAdapter<Live?> = moshi.adapter(Live::class.java,
            emptySet(), "live")

    override fun fromJson(reader: JsonReader): Progress {
        reader.beginObject()
        var startTitle: String? = null
        var endTitle: String? = null
        var tcResume: Int? = null
        var live: Live? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value moves the reader past the whole unknown
                    // entry, so {"foo":1} is ignored.
                    reader.skipValue()
                }
                // An explicit JSON null for a title throws here at once, while a missing key is
                // only caught after the loop.
                0 -> startTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTitle", "startTitle", reader)
                1 -> endTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endTitle", "endTitle", reader)
                // A null or missing tcResume stays null, and Progress accepts that.
                2 -> tcResume = nullableIntAdapter.fromJson(reader)
                3 -> live = nullableLiveAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read wins. A missing title throws here, after the
        // whole object has been consumed.
        return Progress(
                startTitle = startTitle ?: throw Util.missingProperty("startTitle", "startTitle", reader),
                endTitle = endTitle ?: throw Util.missingProperty("endTitle", "endTitle", reader),
                tcResume = tcResume,
                live = live)
    }

    override fun toJson(writer: JsonWriter, value: Progress?) {
        // A null Progress is rejected, so callers that need nulls must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTitle")
        stringAdapter.toJson(writer, value.startTitle)
        writer.name("endTitle")
        stringAdapter.toJson(writer, value.endTitle)
        writer.name("tcResume")
        nullableIntAdapter.toJson(writer, value.tcResume)
        writer.name("live")
        nullableLiveAdapter.toJson(writer, value.live)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Progress)"
}
