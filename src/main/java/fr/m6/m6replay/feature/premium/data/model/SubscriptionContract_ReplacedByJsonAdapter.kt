/*
 * Reads and writes a ReplacedBy object as JSON with two required string members, offer and
 * contract_id, which map to offerName and contractId. fromJson collects them in any order, ignores
 * other members and checks after the closing brace that both arrived. toJson writes both keys in a
 * fixed order, offer first.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionContract_ReplacedByJsonAdapter(moshi: Moshi)
    : JsonAdapter<SubscriptionContract.ReplacedBy>() {

    private val options: JsonReader.Options = JsonReader.Options.of("offer", "contract_id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.ReplacedBy)"
    }

    /**
     * One String adapter serves both members; the name passed to Moshi here does not stop it from
     * reading contract_id too.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "offerName")

    override fun fromJson(reader: JsonReader): SubscriptionContract.ReplacedBy? {
        reader.beginObject()
        var offerName: String? = null
        var contractId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    offerName = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once and reports both names, e.g.
                    // {"offer":null} reports offerName and offer.
                    if (offerName == null) {
                        throw Util.unexpectedNull("offerName", "offer", reader)
                    }
                }
                1 -> {
                    contractId = stringAdapter.fromJson(reader)
                    if (contractId == null) {
                        throw Util.unexpectedNull("contractId", "contract_id", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // offerName is checked first, so {} reports the missing offer before contract_id, while
        // {"offer":"a"} passes this check and then fails on contract_id.
        return if (offerName == null) {
            throw Util.missingProperty("offerName", "offer", reader)
        } else {
            if (contractId == null) {
                throw Util.missingProperty("contractId", "contract_id", reader)
            } else {
                SubscriptionContract.ReplacedBy(offerName, contractId)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionContract.ReplacedBy?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("offer")
        stringAdapter.toJson(writer, value.offerName)
        writer.name("contract_id")
        stringAdapter.toJson(writer, value.contractId)
        writer.endObject()
    }
}
