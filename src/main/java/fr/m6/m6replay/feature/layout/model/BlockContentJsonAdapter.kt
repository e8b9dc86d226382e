/*
 * BlockContentJsonAdapter uses Moshi to turn a JSON object into a BlockContent and back. Child
 * adapters for the item list, Pagination and String are fetched once from Moshi when the adapter
 * is built. fromJson sends each known key's value to its child adapter and skips unknown keys.
 * Once the object closes, all three fields must have been seen. toJson writes the three keys in a
 * fixed order.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class BlockContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BlockContent>() {

    /**
     * Indices 0, 1 and 2 match the when branches in fromJson, so the names must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "pagination", "contentTemplateId")

    private val listOfItemAdapter: JsonAdapter<List<Item>> = moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(), "items")

    private val paginationAdapter: JsonAdapter<Pagination> = moshi.adapter(Pagination::class.java, emptySet(), "pagination")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contentTemplateId")

    override fun fromJson(reader: JsonReader): BlockContent {
        var items: List<Item>? = null
        var pagination: Pagination? = null
        var contentTemplateId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once, unlike a key that is
                // absent. If a key appears twice, the last value wins.
                0 -> items = listOfItemAdapter.fromJson(reader) ?: throw unexpectedNull("items", "items", reader)
                1 -> pagination = paginationAdapter.fromJson(reader) ?: throw unexpectedNull("pagination", "pagination", reader)
                2 -> contentTemplateId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("contentTemplateId", "contentTemplateId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A local that is still null means its key never appeared. For example, an object without
        // "pagination" throws missingProperty here.
        return BlockContent(
            items ?: throw missingProperty("items", "items", reader),
            pagination ?: throw missingProperty("pagination", "pagination", reader),
            contentTemplateId ?: throw missingProperty("contentTemplateId", "contentTemplateId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BlockContent?) {
        // A null value is rejected here, so nullable fields need this adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfItemAdapter.toJson(writer, value.items)
        writer.name("pagination")
        paginationAdapter.toJson(writer, value.pagination)
        writer.name("contentTemplateId")
        stringAdapter.toJson(writer, value.contentTemplateId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BlockContent)"
    }
}
