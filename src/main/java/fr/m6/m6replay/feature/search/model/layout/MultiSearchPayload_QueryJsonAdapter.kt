/*
 * Converts one MultiSearchPayload.Query to and from a JSON object with indexName and params. Both
 * values are read into locals in any key order, and a repeated key keeps its last value. The
 * object is built only after endObject, so a missing key can be reported. Both fields are required
 * and non-null in both directions, and one non-nullable string adapter serves both.
 */
package fr.m6.m6replay.feature.search.model.layout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNNECESSARY_SAFE_CALL", "DEPRECATION")
class MultiSearchPayload_QueryJsonAdapter(moshi: Moshi) : JsonAdapter<MultiSearchPayload.Query>() {
    /**
     * indexName is branch 0 and params is branch 1 in fromJson; keep this order in step with the
     * when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("indexName", "params")

    /**
     * Non-nullable, so a null result here means JSON null was read, which both branches reject.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "indexName")

    override fun fromJson(reader: JsonReader): MultiSearchPayload.Query {
        var indexName: String? = null
        var params: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // E.g. {"indexName":null,"params":"q"} fails here with unexpectedNull.
                    indexName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexName",
                            "indexName", reader)
                }
                1 -> {
                    params = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params",
                            "params", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Other keys are skipped together with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked in field order, so {"params":"q"} reports indexName as missing, and
        // {"indexName":"i"} reports params.
        return MultiSearchPayload.Query(
            indexName = indexName ?: throw Util.missingProperty("indexName", "indexName", reader),
            params = params ?: throw Util.missingProperty("params", "params", reader)
        )
    }

    /**
     * Null input throws; use nullSafe to write null.
     */
    override fun toJson(writer: JsonWriter, value: MultiSearchPayload.Query?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("indexName")
        stringAdapter.toJson(writer, value.indexName)
        writer.name("params")
        // Keys are written in this order each time, indexName then params.
        stringAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    /**
     * 53 is only the initial capacity; the text is GeneratedJsonAdapter(MultiSearchPayload.Query).
     */
    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("MultiSearchPayload.Query").append(')')
        }
}
