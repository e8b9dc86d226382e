/*
 * Converts the PayPal payment method to and from JSON with no properties. fromJson reads past one
 * object and drops its members, and toJson writes {} for any non-null value.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * /!\ @see [SubscriptionContract.PaymentMethod]
 */
class SubscriptionContract_PaymentMethod_PayPalJsonAdapter(moshi: Moshi)
    : JsonAdapter<SubscriptionContract.PaymentMethod.PayPal>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.PayPal)"
    }

    override fun fromJson(reader: JsonReader): SubscriptionContract.PaymentMethod.PayPal? {
        // Fails unless the next token opens an object, so a JSON null or a string here throws
        // instead of producing a PayPal.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Pairs with beginObject so that the reader ends just past this object, ready for whatever
        // the caller reads next.
        reader.endObject()
        return SubscriptionContract.PaymentMethod.PayPal()
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionContract.PaymentMethod.PayPal?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.endObject()
    }
}
