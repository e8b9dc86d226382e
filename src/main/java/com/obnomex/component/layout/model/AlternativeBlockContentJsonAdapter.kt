/*
 * Reads and writes AlternativeBlockContent as a JSON object through Moshi, treating both fields as
 * required. fromJson scans the object once, filling locals by the index selectName returns and
 * skipping unknown keys along with their values, then builds the result. toJson writes the two
 * keys in a fixed order.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AlternativeBlockContentJsonAdapter(moshi: Moshi) : JsonAdapter<AlternativeBlockContent>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("selectorTemplateId", "concurrentBlocks")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "selectorTemplateId")
    /**
     * MutableList's Java class is java.util.List, so this asks Moshi for a List<ConcurrentBlock>
     * adapter, which hands each element to the ConcurrentBlock adapter.
     */
    private val concurrentBlocksAdapter: JsonAdapter<List<ConcurrentBlock>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ConcurrentBlock::class.java
            ), emptySet(), "concurrentBlocks"
        )

    override fun toString(): String = "GeneratedJsonAdapter(AlternativeBlockContent)"

    override fun fromJson(reader: JsonReader): AlternativeBlockContent {
        var selectorTemplateId: String? = null
        var concurrentBlocks: List<ConcurrentBlock>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either field throws at once, naming the field and the
                // reader's path.
                0 -> selectorTemplateId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "selectorTemplateId", "selectorTemplateId", reader
                    )
                1 ->
                    concurrentBlocks =
                        concurrentBlocksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "concurrentBlocks",
                            "concurrentBlocks",
                            reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which becomes a missing-property error
        // here; an empty concurrentBlocks array is accepted as an empty list.
        return AlternativeBlockContent(
            selectorTemplateId = selectorTemplateId ?: throw Util.missingProperty(
                "selectorTemplateId", "selectorTemplateId", reader
            ),
            concurrentBlocks = concurrentBlocks ?: throw Util.missingProperty(
                "concurrentBlocks", "concurrentBlocks", reader
            )
        )
    }

    /**
     * Throws for a null value rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AlternativeBlockContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("selectorTemplateId")
        stringAdapter.toJson(writer, value.selectorTemplateId)
        writer.name("concurrentBlocks")
        concurrentBlocksAdapter.toJson(writer, value.concurrentBlocks)
        writer.endObject()
    }
}
