/*
 * Reads and writes the InterestType JSON object with the keys code, id, label and sort_index.
 * fromJson collects values in any key order and skips unknown keys. It fails on a null value or a
 * missing key. toJson writes all four keys in a fixed order. One String adapter and one Int
 * adapter, created at construction, each serve two properties.
 */
package fr.m6.m6replay.feature.interests.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InterestTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InterestType>() {
    /**
     * selectName returns indices 0 to 3 in this order, so reordering this list means renumbering
     * the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "id", "label",
         "sort_index")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * For {"id":1,"code":"a","label":"b","sort_index":2,"extra":true}, the first four keys land in
     * their locals whatever their order, and "extra" takes the -1 branch.
     */
    override fun fromJson(reader: JsonReader): InterestType {
        var code: String? = null
        var id: Int? = null
        var label: String? = null
        var sortIndex: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                    "label", reader)
                3 -> sortIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sortIndex", "sort_index", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared, such as a missing "label", leaves its local null and throws
        // with both the Kotlin and JSON names.
        return InterestType(
            code ?: throw Util.missingProperty("code", "code", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            label ?: throw Util.missingProperty("label", "label", reader),
            sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InterestType?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("sort_index")
        intAdapter.toJson(writer, value.sortIndex)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("InterestType").append(')')
    }
}
