/*
 * Converts RecentSearch to and from JSON objects with the keys id, code, title and
 * imageIdentifier. Reading walks the object once, matching each key against options and storing
 * values in locals. The object is built only after endObject, so key order does not matter.
 * Writing emits all four keys in a fixed order, and a single nullable string adapter serves all
 * three text fields.
 */
package fr.m6.m6replay.feature.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNNECESSARY_SAFE_CALL", "DEPRECATION")
class RecentSearchJsonAdapter(moshi: Moshi) : JsonAdapter<RecentSearch>() {
    /**
     * The index of each name here is its branch number in fromJson, so the order must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "title",
            "imageIdentifier")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    /**
     * Nullable, so code, title and imageIdentifier all accept JSON null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "code")

    override fun fromJson(reader: JsonReader): RecentSearch {
        var id: Long? = null
        var code: String? = null
        var title: String? = null
        var imageIdentifier: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null id fails at once; a repeated key simply overwrites the
                    // earlier value.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                }
                3 -> {
                    imageIdentifier = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped with their whole value, so extra server fields
                    // don't break reading.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id throws, while absent text fields stay null. E.g. {"id":7} gives id 7 with
        // code, title and imageIdentifier null.
        return RecentSearch(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            code = code,
            title = title,
            imageIdentifier = imageIdentifier
        )
    }

    /**
     * A null value throws instead of being written as null; the adapter must be wrapped with
     * nullSafe for that.
     */
    override fun toJson(writer: JsonWriter, value: RecentSearch?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("code")
        // Null text fields are passed on to the string adapter rather than skipped here.
        stringAdapter.toJson(writer, value.code)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("imageIdentifier")
        stringAdapter.toJson(writer, value.imageIdentifier)
        writer.endObject()
    }

    /**
     * 39 is only the initial buffer size; the result is GeneratedJsonAdapter(RecentSearch).
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("RecentSearch").append(')')
        }
}
