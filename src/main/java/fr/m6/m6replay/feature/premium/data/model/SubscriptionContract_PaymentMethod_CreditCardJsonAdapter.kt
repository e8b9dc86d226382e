/*
 * Maps the CreditCard payment method to and from JSON with no properties: fromJson walks one
 * object and drops each member, and toJson writes {} for any non-null value.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * /!\ @see [SubscriptionContract.PaymentMethod]
 */
class SubscriptionContract_PaymentMethod_CreditCardJsonAdapter(moshi: Moshi)
    : JsonAdapter<SubscriptionContract.PaymentMethod.CreditCard>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.CreditCard)"
    }

    override fun fromJson(reader: JsonReader): SubscriptionContract.PaymentMethod.CreditCard? {
        // Throws if the next token does not start an object, so a JSON null here fails rather than
        // yielding a null result.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Returned whatever the input held: {"last4":"1234"} and {} both end here with a fresh
        // CreditCard, because every member was skipped and nothing was read from them.
        return SubscriptionContract.PaymentMethod.CreditCard()
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionContract.PaymentMethod.CreditCard?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.endObject()
    }
}
