/*
 * Reads and writes ApplePay as a JSON object that carries no data. Because the option list is
 * empty, parsing discards every key and value and returns a new instance, and writing always
 * produces an empty object.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract.PaymentMethod.ApplePay
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionContract_PaymentMethod_ApplePayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplePay>() {

    /**
     * Filtro JSONs
     */
    private val options: Options = Options.of(*arrayOf<String>())

    override fun fromJson(reader: JsonReader): ApplePay {
        reader.beginObject()

        while (reader.hasNext()) {
            // With no names in options, every selectName call yields -1, so each entry is skipped.
            // skipValue skips a nested object or array as a whole.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ApplePay()
    }

    override fun toJson(writer: JsonWriter, value: ApplePay?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.ApplePay)"
    }
}
