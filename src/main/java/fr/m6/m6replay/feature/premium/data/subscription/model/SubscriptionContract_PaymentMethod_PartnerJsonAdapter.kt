/*
 * Maps a JSON object holding one required string, partner_code, to Partner and back; any other
 * keys in the input are skipped.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract.PaymentMethod.Partner
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionContract_PaymentMethod_PartnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Partner>() {

    /**
     * Filtro JSONs
     */
    private val options: Options = Options.of(
        "partner_code",
    )

    /**
     * Adaptador de cadenas de texto.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "partnerCode"
    )

    /**
     * The reader must be at the start of an object. The only key read is partner_code, and a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Partner {
        reader.beginObject()
        var partnerCode: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is rejected here through unexpectedNull, which names both
                // partnerCode and partner_code along with the reader's path.
                0 -> {
                    partnerCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "partnerCode",
                            "partner_code",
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

        // If partner_code never appeared, the variable is still null and missingProperty throws,
        // after the object has been fully consumed. Example: {"partner":"x"} skips partner as an
        // unknown key and then fails here.
        return Partner(
            partnerCode = partnerCode
                ?: throw Util.missingProperty(
                    "partnerCode",
                    "partner_code",
                    reader
                ),
        )
    }

    /**
     * Writes partner_code through the same string delegate used for reading. A null Partner throws
     * unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: Partner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("partner_code")
        stringAdapter.toJson(writer, value.partnerCode)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.Partner)"
    }
}
