/*
 * Converts Pagination values to and from JSON objects with the keys itemsPerPage, nextPage and
 * totalItems, using Moshi. fromJson walks the object's names and matches each one against a
 * prebuilt options table. It fills local nullable holders as it goes and builds the Pagination
 * only after endObject, so a missing required key fails with the reader's path. toJson writes the
 * same three keys in a fixed order.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PaginationJsonAdapter(moshi: Moshi) : JsonAdapter<Pagination>() {
    /**
     * The order of these names fixes the when branches below: index 0 is itemsPerPage, 1 is
     * nextPage and 2 is totalItems.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemsPerPage", "nextPage",
            "totalItems")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), 
            "itemsPerPage")
    /**
     * Kept separate from intAdapter so that nextPage, unlike the other two keys, is allowed to
     * decode to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, 
            emptySet(), "nextPage")

    override fun toString(): String = "GeneratedJsonAdapter(Pagination)"

    override fun fromJson(reader: JsonReader): Pagination? {
        reader.beginObject()
        var itemsPerPage: Int? = null
        var nextPage: Int? = null
        var totalItems: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws at once, naming the key and the
                // reader path; a key that never appears is reported later, when the object is
                // built.
                0 -> itemsPerPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemsPerPage", "itemsPerPage", reader)
                1 -> nextPage = nullableIntAdapter.fromJson(reader)
                2 -> totalItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalItems", "totalItems", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader lined up on the next
                    // key, so unknown keys never break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each read overwrites its holder, so a duplicate key keeps the last value. For example,
        // {"itemsPerPage":10,"totalItems":0} yields nextPage null because that key never appeared.
        return Pagination(
                itemsPerPage = itemsPerPage ?: throw Util.missingProperty("itemsPerPage", 
                        "itemsPerPage", reader),
                nextPage = nextPage,
                totalItems = totalItems ?: throw Util.missingProperty("totalItems", "totalItems", 
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Pagination?) {
        if (value == null) {
            // Non-null input is required; a null value is rejected before any output is written.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemsPerPage")
        intAdapter.toJson(writer, value.itemsPerPage)
        writer.name("nextPage")
        nullableIntAdapter.toJson(writer, value.nextPage)
        writer.name("totalItems")
        intAdapter.toJson(writer, value.totalItems)
        writer.endObject()
    }
}
