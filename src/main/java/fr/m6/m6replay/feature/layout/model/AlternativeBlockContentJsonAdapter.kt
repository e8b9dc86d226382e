/*
 * Converts AlternativeBlockContent to and from JSON objects with Moshi, and both properties are
 * required. The constructor resolves a String adapter and a List adapter whose parameterized type
 * keeps ConcurrentBlock as the element type, and both directions reuse them. fromJson accepts keys
 * in any order, skips unknown ones along with their values, and constructs the object after
 * endObject; toJson writes selectorTemplateId and then concurrentBlocks.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.util.Objects

@Suppress("RemoveExplicitTypeArguments", "FromJsonName")
internal class AlternativeBlockContentJsonAdapter(moshi: Moshi) : JsonAdapter<AlternativeBlockContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("selectorTemplateId",
            "concurrentBlocks")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "selectorTemplateId")
    private val listOfConcurrentBlockAdapter: JsonAdapter<List<ConcurrentBlock>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ConcurrentBlock::class.java),
            emptySet(), "concurrentBlocks")

    @kotlin.Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AlternativeBlockContent {
        var selectorTemplateId: String? = null
        var concurrentBlocks: List<ConcurrentBlock>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Either key holding JSON null fails immediately with unexpectedNull; an empty
                // list is accepted.
                0 -> selectorTemplateId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectorTemplateId", "selectorTemplateId", reader)
                1 -> concurrentBlocks = listOfConcurrentBlockAdapter.fromJson(reader) ?: throw Util.unexpectedNull("concurrentBlocks", "concurrentBlocks",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appears leaves its local null, so missingProperty is thrown; for
        // example, {"selectorTemplateId":"x"} fails on concurrentBlocks.
        return AlternativeBlockContent(
            selectorTemplateId = selectorTemplateId ?: throw Util.missingProperty("selectorTemplateId", "selectorTemplateId", reader),
            concurrentBlocks = concurrentBlocks ?: throw Util.missingProperty("concurrentBlocks", "concurrentBlocks", reader)
        )
    }

    @kotlin.Throws(IOException::class)
    override fun toJson(writer: JsonWriter,
                        value_: AlternativeBlockContent?) {
        // Null input is rejected here; callers that need null support wrap the adapter with
        // nullSafe().
        val value_ = Objects.requireNonNull<AlternativeBlockContent>(value_, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("selectorTemplateId")
        stringAdapter.toJson(writer, value_.selectorTemplateId)
        writer.name("concurrentBlocks")
        listOfConcurrentBlockAdapter.toJson(writer, value_.concurrentBlocks)
        writer.endObject()
    }

    /**
     * Produces GeneratedJsonAdapter(AlternativeBlockContent); 45 is only the builder's initial
     * capacity.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AlternativeBlockContent").append(')')
    }
}
