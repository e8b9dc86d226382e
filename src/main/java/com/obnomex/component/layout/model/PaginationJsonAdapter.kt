/*
 * Converts Pagination to and from JSON object form. fromJson collects the three keys in any order
 * and ignores unknown ones. It requires itemsPerPage and totalItems, while nextPage may be missing
 * or null. toJson writes the keys back in a fixed order.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaginationJsonAdapter(moshi: Moshi) : JsonAdapter<Pagination>() {

    /**
     * Index positions here match the when branches: 0 itemsPerPage, 1 nextPage, 2 totalItems.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemsPerPage", "nextPage", "totalItems")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "itemsPerPage")
    /**
     * The boxed Integer type lets a JSON null decode to null for nextPage.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "nextPage")
    override fun fromJson(reader: JsonReader): Pagination {
        var itemsPerPage: Int? = null
        var nextPage: Int? = null
        var totalItems: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> itemsPerPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemsPerPage", "itemsPerPage", reader)
                // No null check here: an explicit null and a missing key both leave nextPage null,
                // so {"itemsPerPage":20,"totalItems":45} yields nextPage = null.
                1 -> nextPage = nullableIntAdapter.fromJson(reader)
                2 -> totalItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalItems", "totalItems", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Pagination(
            itemsPerPage = itemsPerPage ?: throw Util.missingProperty("itemsPerPage", "itemsPerPage", reader),
            nextPage = nextPage,
            totalItems = totalItems ?: throw Util.missingProperty("totalItems", "totalItems", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Pagination?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemsPerPage")
        intAdapter.toJson(writer, value_.itemsPerPage)
        writer.name("nextPage")
        // A null nextPage goes to the writer as a JSON null; whether the key then appears depends
        // on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.nextPage)
        writer.name("totalItems")
        intAdapter.toJson(writer, value_.totalItems)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Pagination)"
}
