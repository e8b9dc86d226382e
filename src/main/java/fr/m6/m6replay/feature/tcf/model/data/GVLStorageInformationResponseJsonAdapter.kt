/*
 * Reads and writes GVLStorageInformationResponse, whose single field disclosures is a required
 * list. Each element is handled by whatever adapter Moshi resolves for GVLStorageInformation.
 * Other keys are skipped. A null disclosures value throws during the walk, and an absent one
 * throws after endObject.
 */
package fr.m6.m6replay.feature.tcf.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GVLStorageInformationResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GVLStorageInformationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("disclosures")

    /**
     * Resolved once when the adapter is built, then reused for every read and write.
     */
    private val listOfGVLStorageInformationAdapter: JsonAdapter<List<GVLStorageInformation>> = moshi.adapter(
            Types.newParameterizedType(
                    List::class.java, GVLStorageInformation::class.java), emptySet(),
            "disclosures")

    override fun fromJson(reader: JsonReader): GVLStorageInformationResponse {
        var disclosures: List<GVLStorageInformation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> disclosures = listOfGVLStorageInformationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disclosures", "disclosures", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"disclosures":[]} this returns an empty list, which passes the required check; {}
        // throws here because disclosures was never set.
        return GVLStorageInformationResponse(
                disclosures
                        ?: throw Util.missingProperty("disclosures", "disclosures", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GVLStorageInformationResponse?) {
        // A null value is refused rather than written as JSON null. Moshi's nullSafe() wrapper
        // handles null before it reaches this point.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("disclosures")
        listOfGVLStorageInformationAdapter.toJson(writer, value.disclosures)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GVLStorageInformationResponse)"
    }
}
