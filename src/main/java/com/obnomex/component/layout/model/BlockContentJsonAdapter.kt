/*
 * Converts BlockContent to and from a JSON object with the keys items, pagination and
 * contentTemplateId. Reading runs each known key through a delegate adapter built once in the
 * constructor and stores the result in a local. The object is built only after the closing brace,
 * so all three keys are required and none may be JSON null. Writing emits the same three keys in a
 * fixed order.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BlockContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BlockContent>() {
    /**
     * selectName returns a key's position in this list: 0 for items, 1 for pagination, 2 for
     * contentTemplateId. The when branches in fromJson depend on these positions, so reordering
     * the names without renumbering those branches would bind values to the wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("items",
			"pagination", "contentTemplateId")

    /**
     * The element type travels in a parameterized List<Item> type, so the delegate decodes each
     * array entry as an Item.
     */
    val itemsAdapter: JsonAdapter<List<Item>> = moshi.adapter(Types.newParameterizedType(List::class.java,
			Item::class.java), emptySet(), "items")

    val paginationAdapter: JsonAdapter<Pagination> =
			moshi.adapter(Pagination::class.java, emptySet(), "pagination")

    val contentTemplateIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "contentTemplateId")

    override fun fromJson(reader: JsonReader): BlockContent {
        // Locals start as null so the end of parsing can tell a key that never appeared from one
        // that was read.
        var items: List<Item>? = null
        var pagination: Pagination? = null
        var contentTemplateId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. A key given as JSON null fails here
            // through unexpectedNull, before construction is reached.
            when (reader.selectName(options)) {
                0 -> items = itemsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("items", "items", reader)
                1 -> pagination = paginationAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pagination", "pagination", reader)
                2 -> contentTemplateId = contentTemplateIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("contentTemplateId", "contentTemplateId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required local still null here means its key was absent, and missingProperty raises
        // an error naming that key. For example, an object holding only items fails on pagination.
        return BlockContent(
			items = items ?: throw Util.missingProperty("items", "items", reader),
			pagination = pagination ?: throw Util.missingProperty("pagination", "pagination",
			reader),
			contentTemplateId = contentTemplateId ?: throw
            Util.missingProperty("contentTemplateId", "contentTemplateId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BlockContent?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                "nullable values.")
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("pagination")
        paginationAdapter.toJson(writer, value_.pagination)
        writer.name("contentTemplateId")
        contentTemplateIdAdapter.toJson(writer, value_.contentTemplateId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BlockContent)"
}
