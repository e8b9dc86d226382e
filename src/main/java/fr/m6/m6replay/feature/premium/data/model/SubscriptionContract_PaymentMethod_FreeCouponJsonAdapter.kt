/*
 * Reads and writes the FreeCoupon payment method as a JSON object with no known members. fromJson
 * consumes the whole object and ignores its content, and toJson writes an empty object.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * /!\ @see [SubscriptionContract.PaymentMethod]
 */
class SubscriptionContract_PaymentMethod_FreeCouponJsonAdapter(moshi: Moshi)
    : JsonAdapter<SubscriptionContract.PaymentMethod.FreeCoupon>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.FreeCoupon)"
    }

    override fun fromJson(reader: JsonReader): SubscriptionContract.PaymentMethod.FreeCoupon? {
        reader.beginObject()
        while (reader.hasNext()) {
            // With empty options, selectName returns -1 for every name, so skipName and skipValue
            // run on each member, including nested objects and arrays, until hasNext is false.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built with no arguments, so no value from the input can reach the result.
        return SubscriptionContract.PaymentMethod.FreeCoupon()
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionContract.PaymentMethod.FreeCoupon?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.endObject()
    }
}
