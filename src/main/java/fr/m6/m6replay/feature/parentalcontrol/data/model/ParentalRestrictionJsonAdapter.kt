/*
 * Reads and writes ParentalRestriction as a JSON object with one nullable string key,
 * "max_csa_id". Unlike the check-code body adapter, a missing key gives maxCsaId = null and never
 * an error. Unknown keys are skipped, and toJson always writes the single key.
 */
package fr.m6.m6replay.feature.parentalcontrol.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParentalRestrictionJsonAdapter(moshi: Moshi) : JsonAdapter<ParentalRestriction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("max_csa_id")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "maxCsaId")

    override fun fromJson(reader: JsonReader): ParentalRestriction {
        var maxCsaId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is accepted here as-is. If the key appears twice, the later value
                // overwrites the earlier one.
                0 -> maxCsaId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParentalRestriction(maxCsaId = maxCsaId)
    }

    override fun toJson(writer: JsonWriter, value: ParentalRestriction?) {
        // A null restriction is refused, so nullable output needs the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("max_csa_id")
        stringAdapter.toJson(writer, value.maxCsaId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ParentalRestriction)"
}
