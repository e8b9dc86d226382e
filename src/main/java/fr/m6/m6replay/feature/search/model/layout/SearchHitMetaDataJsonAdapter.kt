/*
 * Converts SearchHitMetaData to and from a JSON object whose one known key, item_type, holds the
 * itemType string. Reading matches each name against the options table. It reads the matched value
 * through Moshi's String adapter and builds the value after the object closes. Writing emits that
 * same single key.
 */
package fr.m6.m6replay.feature.search.model.layout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchHitMetaDataJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHitMetaData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("item_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "itemType")

    override fun fromJson(reader: JsonReader): SearchHitMetaData {
        var itemType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for item_type throws here and is not treated as a missing key. If
                // the key appears twice, the later value wins.
                0 -> itemType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType", "item_type", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a missing item_type key reaches this throw, because a null value has already failed
        // above.
        return SearchHitMetaData(
                itemType = itemType ?: throw Util.missingProperty("itemType", "item_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchHitMetaData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item_type")
        stringAdapter.toJson(writer, value.itemType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchHitMetaData)"
    }
}
