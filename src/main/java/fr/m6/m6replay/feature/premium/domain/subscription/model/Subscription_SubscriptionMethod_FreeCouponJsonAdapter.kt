/*
 * Reads and writes a free-coupon subscription method as a JSON object with one optional endDate
 * number, using a Long adapter taken from the Moshi instance. fromJson walks the object key by key
 * and builds the model once the object is closed, and toJson writes the same single key back.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Subscription_SubscriptionMethod_FreeCouponJsonAdapter(moshi: Moshi) :
    JsonAdapter<Subscription.SubscriptionMethod.FreeCoupon>() {

    private val options: JsonReader.Options = JsonReader.Options.of("endDate")

    private val endDateAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "endDate")

    override fun fromJson(reader: JsonReader): Subscription.SubscriptionMethod.FreeCoupon {
        // Starts as null, so a missing endDate and an explicit JSON null both give a coupon with a
        // null end date, and neither raises an error.
        var endDate: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> endDate = endDateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Subscription.SubscriptionMethod.FreeCoupon(
                endDate = endDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: Subscription.SubscriptionMethod.FreeCoupon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endDate")
        endDateAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("Subscription.SubscriptionMethod.FreeCoupon").append(')')
    }
}
