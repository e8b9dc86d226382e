/*
 * Converts ConcurrentBlockContent to and from a JSON object with Moshi. Reading walks the object's
 * keys and hands the pagination value to a Pagination adapter fetched from Moshi at construction.
 * Every other key is skipped, and the object is built only after the closing brace. Writing emits
 * the one key through the same adapter. A null or absent pagination makes reading throw.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class ConcurrentBlockContentJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ConcurrentBlockContent>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("pagination")
    private val paginationAdapter: JsonAdapter<Pagination> =
            moshi.adapter(Pagination::class.java, emptySet(), "pagination")

    override fun fromJson(reader: JsonReader): ConcurrentBlockContent {
        var pagination: Pagination? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so pagination maps to 0 and any
            // other key to -1. A repeated pagination key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    pagination = paginationAdapter.fromJson(reader)
                    if (pagination == null) {
                        // An explicit "pagination": null fails here, before the object is
                        // finished.
                        throw Util.unexpectedNull("pagination", "pagination", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after endObject, so an empty object {} reaches here with pagination
        // still null and throws missingProperty.
        return ConcurrentBlockContent(
                pagination = pagination ?: throw Util.missingProperty("pagination", "pagination", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConcurrentBlockContent?) {
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("pagination")
        paginationAdapter.toJson(writer, value.pagination)
        writer.endObject()
    }

    /**
     * The capacity 46 covers the 44 characters of GeneratedJsonAdapter(ConcurrentBlockContent).
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ConcurrentBlockContent").append(')')
    }
}
