/*
 * Converts the ApplePay payment method between JSON and its object form, and carries no fields in
 * either direction. Reading consumes one JSON object and discards all of its members. Writing
 * emits an empty object.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * /!\ @see [SubscriptionContract.PaymentMethod]
 */
class SubscriptionContract_PaymentMethod_ApplePayJsonAdapter(moshi: Moshi)
    : JsonAdapter<SubscriptionContract.PaymentMethod.ApplePay>() {
    /**
     * Lists no names, so selectName never matches and every member read goes to the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.ApplePay)"
    }

    override fun fromJson(reader: JsonReader): SubscriptionContract.PaymentMethod.ApplePay? {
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
        return SubscriptionContract.PaymentMethod.ApplePay()
    }

    /**
     * A null value throws here instead of being written as JSON null; any non-null value becomes
     * {}.
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionContract.PaymentMethod.ApplePay?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.endObject()
    }
}
