/*
 * Converts Price values to and from JSON objects with the keys price, currency and period, using
 * one adapter per field that is obtained from the Moshi instance at construction. fromJson
 * collects values into locals while keys arrive in any order, and builds the Price only after the
 * object closes. Required fields are therefore checked at the end, after every key has been read.
 * toJson always writes all three keys in a fixed order.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
    /**
     * The order here fixes the indices that selectName returns: 0 is price, 1 is currency and 2 is
     * period; reordering these names breaks the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price", "currency", "period")

    private val priceAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
            BigDecimal::class.java,
            emptySet(),
            "price")

    private val currencyAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(),
            "currency")

    private val periodAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "period")

    override fun toString(): String = "GeneratedJsonAdapter(Price)"

    override fun fromJson(reader: JsonReader): Price {
        var price: BigDecimal? = null
        var currency: String? = null
        var period: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, and a repeated key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null for price or currency fails at once, while an absent key
                // fails only when the Price is built.
                0 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                        "price", reader)
                1 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
                        "currency", reader)
                // period alone tolerates null, whether it is absent or written as null.
                2 -> period = periodAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are skipped, so the reader lands on the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"price": 9.99} with no currency reaches this point with currency still
        // null and throws a missing-property error for currency.
        return Price(
                price = price ?: throw Util.missingProperty("price", "price", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
                period = period
        )
    }

    override fun toJson(writer: JsonWriter, value: Price?) {
        if (value == null) {
            // This adapter does not accept a null Price itself; callers needing that must use
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        priceAdapter.toJson(writer, value.price)
        writer.name("currency")
        currencyAdapter.toJson(writer, value.currency)
        writer.name("period")
        periodAdapter.toJson(writer, value.period)
        writer.endObject()
    }
}
