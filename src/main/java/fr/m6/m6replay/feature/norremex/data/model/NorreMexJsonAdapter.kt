/*
 * Reads and writes NorreMex as a JSON object with one boolean key, parental_filter, in the same
 * shape as Moshi's generated adapters. fromJson scans every key, keeps the last parental_filter
 * value, skips the others, and fails when the value is null or the key is absent. toJson writes
 * that single key.
 */
package fr.m6.m6replay.feature.norremex.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NorreMexJsonAdapter(moshi: Moshi) : JsonAdapter<NorreMex>() {
    /**
     * selectName gives 0 for parental_filter and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parental_filter")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "norreMex")

    override fun fromJson(reader: JsonReader): NorreMex? {
        var norreMex: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    norreMex = booleanAdapter.fromJson(reader)
                    if (norreMex == null) {
                        // A JSON null for the key is an error, not a missing value.
                        throw Util.unexpectedNull("norreMex", "parental_filter", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (norreMex == null) {
            // Reached when the object had no parental_filter key, for example {} or {"other":1}.
            throw Util.missingProperty("norreMex", "parental_filter", reader)
        } else {
            return NorreMex(norreMex)
        }
    }

    override fun toJson(writer: JsonWriter, value: NorreMex?) {
        if (value == null) {
            // A null NorreMex is rejected, so callers that need nulls must wrap the adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("parental_filter")
            booleanAdapter.toJson(writer, value.isEnabled)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NorreMex)"
    }
}
