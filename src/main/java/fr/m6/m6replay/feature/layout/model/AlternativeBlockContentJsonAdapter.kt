package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Both selectorTemplateId and concurrentBlocks are required: a JSON null fails at once, an absent
 * key fails once the object has been read.
 */
class AlternativeBlockContentJsonAdapter(moshi: Moshi) : JsonAdapter<AlternativeBlockContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("selectorTemplateId",
            "concurrentBlocks")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "selectorTemplateId")

    private val listOfConcurrentBlockAdapter: JsonAdapter<List<ConcurrentBlock>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ConcurrentBlock::class.java),
            emptySet(), "concurrentBlocks")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AlternativeBlockContent").append(')')
    }

    override fun fromJson(reader: JsonReader): AlternativeBlockContent {
        var selectorTemplateId: String? = null
        var concurrentBlocks: List<ConcurrentBlock>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> selectorTemplateId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("selectorTemplateId", "selectorTemplateId", reader)
                1 -> concurrentBlocks = listOfConcurrentBlockAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("concurrentBlocks", "concurrentBlocks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlternativeBlockContent(
                selectorTemplateId = selectorTemplateId
                        ?: throw Util.missingProperty("selectorTemplateId", "selectorTemplateId", reader),
                concurrentBlocks = concurrentBlocks
                        ?: throw Util.missingProperty("concurrentBlocks", "concurrentBlocks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AlternativeBlockContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("selectorTemplateId")
        stringAdapter.toJson(writer, value_.selectorTemplateId)
        writer.name("concurrentBlocks")
        listOfConcurrentBlockAdapter.toJson(writer, value_.concurrentBlocks)
        writer.endObject()
    }
}
