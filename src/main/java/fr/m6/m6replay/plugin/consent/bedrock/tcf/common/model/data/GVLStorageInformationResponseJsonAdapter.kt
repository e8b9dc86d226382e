/*
 * Reads and writes an object whose only recognised key is disclosures, a required non-null array
 * of storage disclosures; any other key is skipped.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GVLStorageInformationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GVLStorageInformationResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "disclosures"
        )

    /**
     * Moshi builds the list adapter from the element type and uses
     * GVLStorageInformationJsonAdapter for each entry, so one bad element fails the whole
     * response.
     */
    private val valueAdapter =
        moshi.adapter<List<GVLStorageInformation>>(Types.newParameterizedType(List::class.java, GVLStorageInformation::class.java),
            emptySet(), "disclosures"
            )

    override fun fromJson(reader: JsonReader): GVLStorageInformationResponse {
        reader.beginObject()
        var list: List<GVLStorageInformation> ? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws at once; a repeated disclosures key replaces
                    // the earlier list rather than appending to it.
                    list = valueAdapter.fromJson(reader)
                    list?.let {
                        list = it
                    } ?: run { throw Util.unexpectedNull("disclosures", "disclosures", reader) }
                }
            }
        }
        reader.endObject()
        // An object with no disclosures key, such as {}, throws a missing-property error, while an
        // empty array [] is accepted as an empty list.
        return when (list) {
            null -> throw Util.missingProperty("disclosures", "disclosures", reader)
            else -> GVLStorageInformationResponse(list!!)
        }
    }

    override fun toJson(writer: JsonWriter, value: GVLStorageInformationResponse?) {
        value?.let {
            writer.beginObject()
            writer.name("disclosures")
            valueAdapter.toJson(writer, it.disclosures)
            writer.endObject()
        } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GVLStorageInformationResponse)"
    }
}
