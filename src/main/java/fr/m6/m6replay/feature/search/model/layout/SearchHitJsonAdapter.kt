/*
 * Converts SearchHit to and from a JSON object with the keys item and metadata. Each value is
 * handed to the adapter Moshi provides for its type, so nested parsing happens there. This class
 * only gathers the two results, in any key order, and requires both to be present and non-null
 * before building the hit. Writing emits item, then metadata.
 */
package fr.m6.m6replay.feature.search.model.layout

import com.obnomex.component.layout.model.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNNECESSARY_SAFE_CALL", "DEPRECATION")
class SearchHitJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHit>() {
    private val options: JsonReader.Options = JsonReader.Options.of("item", "metadata")

    /**
     * Whatever adapter Moshi has for Item parses the nested item object.
     */
    private val itemAdapter: JsonAdapter<Item> = moshi.adapter(Item::class.java, emptySet(), "item")

    /**
     * Reads the nested metadata object into SearchHitMetaData.
     */
    private val metadataAdapter: JsonAdapter<SearchHitMetaData> =
            moshi.adapter(SearchHitMetaData::class.java, emptySet(), "metadata")

    override fun fromJson(reader: JsonReader): SearchHit {
        var item: Item? = null
        var metadata: SearchHitMetaData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null item fails at once.
                    item = itemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "item", reader)
                }
                1 -> {
                    // The same holds for metadata: a null value throws unexpectedNull.
                    metadata = metadataAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("metadata", "metadata", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Extra keys are skipped with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys throw after the object is read. item is checked first, so a hit with
        // neither key reports item.
        return SearchHit(
            item = item ?: throw Util.missingProperty("item", "item", reader),
            metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader)
        )
    }

    /**
     * Null throws; wrap in nullSafe to write null.
     */
    override fun toJson(writer: JsonWriter, value: SearchHit?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        itemAdapter.toJson(writer, value.item)
        writer.name("metadata")
        metadataAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }

    /**
     * Gives GeneratedJsonAdapter(SearchHit); 35 is only the starting capacity.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("SearchHit").append(')')
        }
}
