/*
 * Maps a JSON object with two required strings to ReplacedBy: the key offer becomes offerName and
 * contract_id becomes contractId. One string delegate reads and writes both. An explicit null
 * fails at once, an absent key fails after the object is consumed, and unknown keys are skipped.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract.ReplacedBy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionContract_ReplacedByJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReplacedBy>() {

    /**
     * Filtro JSONs
     */
    private val options: Options = Options.of(
        "offer",
        "contract_id",
    )

    /**
     * Adaptador de cadenas de texto.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "offerName"
    )

    /**
     * The reader must be at the start of an object. Keys may come in either order, and a repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ReplacedBy {
        reader.beginObject()
        var offerName: String? = null
        var contractId: String? = null

        while (reader.hasNext()) {
            // Branch numbers follow options: 0 is offer and 1 is contract_id.
            when (reader.selectName(options)) {
                0 -> {
                    offerName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "offerName",
                            "offer",
                            reader
                        )
                }

                1 -> {
                    contractId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "contractId",
                            "contract_id",
                            reader
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both checks run after endObject, in argument order. Example: {} gets through the loop
        // without error, then throws missingProperty for offerName with the key offer. contractId
        // is never checked, because the first throw ends construction.
        return ReplacedBy(
            offerName = offerName
                ?: throw Util.missingProperty(
                    "offerName",
                    "offer",
                    reader
                ),
            contractId = contractId
                ?: throw Util.missingProperty(
                    "contractId",
                    "contract_id",
                    reader
                ),
        )
    }

    /**
     * Writes offer before contract_id. A null ReplacedBy throws unless the adapter is wrapped with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: ReplacedBy?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("offer")
        stringAdapter.toJson(writer, value.offerName)

        writer.name("contract_id")
        stringAdapter.toJson(writer, value.contractId)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming ReplacedBy, so logs and debugger views show which model this
     * adapter handles.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.ReplacedBy)"
    }
}
