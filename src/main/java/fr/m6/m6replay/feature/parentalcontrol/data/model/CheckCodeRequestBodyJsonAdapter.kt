/*
 * Reads and writes CheckCodeRequestBody as a JSON object with one required string key, "code".
 * fromJson goes through the object's names, matches them against options and skips any other key.
 * toJson writes only that key. Both directions use a single String adapter taken from the Moshi
 * instance at construction.
 */
package fr.m6.m6replay.feature.parentalcontrol.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckCodeRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CheckCodeRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "parentalCode")

    override fun fromJson(reader: JsonReader): CheckCodeRequestBody {
        var parentalCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "code" fails here at once with an unexpected-null error. If the
                // key repeats, the last value read wins.
                0 -> parentalCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "parentalCode",
                    "code",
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
        // This is reached when the object has no "code" key at all. For example, {"other":1} skips
        // the unknown name and then fails here with a missing-property error.
        return CheckCodeRequestBody(parentalCode ?: throw Util.missingProperty(
            "parentalCode",
            "code",
            reader
        ))
    }

    override fun toJson(writer: JsonWriter, value: CheckCodeRequestBody?) {
        // A null value is refused here, so callers that need null output must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.parentalCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CheckCodeRequestBody)"
}
