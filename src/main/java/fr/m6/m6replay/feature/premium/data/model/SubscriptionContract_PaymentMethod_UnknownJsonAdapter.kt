/*
 * Reads and writes the Unknown payment method as an empty JSON object. fromJson accepts any object
 * and ignores every member it holds, and toJson writes {} for a non-null value.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * /!\ @see [SubscriptionContract.PaymentMethod]
 */
class SubscriptionContract_PaymentMethod_UnknownJsonAdapter(moshi: Moshi)
    : JsonAdapter<SubscriptionContract.PaymentMethod.Unknown>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.Unknown)"
    }

    override fun fromJson(reader: JsonReader): SubscriptionContract.PaymentMethod.Unknown? {
        reader.beginObject()
        while (reader.hasNext()) {
            // Options lists no names, so this test is true for every member, and each one is
            // skipped, value included, before hasNext is asked again.
            if (-1 == reader.selectName(options)) {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        return SubscriptionContract.PaymentMethod.Unknown()
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionContract.PaymentMethod.Unknown?) {
        // A null value throws here rather than being written as JSON null.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.endObject()
    }
}
