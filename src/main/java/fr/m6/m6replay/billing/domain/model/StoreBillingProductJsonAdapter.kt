package fr.m6.m6replay.billing.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Only subscriptionPeriod and freeTrialPeriod accept a JSON null or an absent key. The other six
 * properties are required: a JSON null fails at once, an absent key fails once the object has been
 * read.
 */
class StoreBillingProductJsonAdapter(moshi: Moshi) : JsonAdapter<StoreBillingProduct>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "type", "sku", "title", "priceAmountMicros", "priceCurrencyCode", "price",
            "subscriptionPeriod", "freeTrialPeriod")

    /**
     * StoreBillingProductType carries no @JsonClass, so Moshi reads it by constant name.
     */
    private val storeBillingProductTypeAdapter: JsonAdapter<StoreBillingProductType> =
            moshi.adapter(StoreBillingProductType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "sku")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "priceAmountMicros")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "subscriptionPeriod")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("StoreBillingProduct").append(')')
    }

    override fun fromJson(reader: JsonReader): StoreBillingProduct {
        var type: StoreBillingProductType? = null
        var sku: String? = null
        var title: String? = null
        var priceAmountMicros: Long? = null
        var priceCurrencyCode: String? = null
        var price: String? = null
        var subscriptionPeriod: String? = null
        var freeTrialPeriod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = storeBillingProductTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> sku = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sku", "sku", reader)
                2 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> priceAmountMicros = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceAmountMicros", "priceAmountMicros", reader)
                4 -> priceCurrencyCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceCurrencyCode", "priceCurrencyCode", reader)
                5 -> price = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "price", reader)
                6 -> subscriptionPeriod = nullableStringAdapter.fromJson(reader)
                7 -> freeTrialPeriod = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoreBillingProduct(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                priceAmountMicros = priceAmountMicros
                        ?: throw Util.missingProperty("priceAmountMicros", "priceAmountMicros", reader),
                priceCurrencyCode = priceCurrencyCode
                        ?: throw Util.missingProperty("priceCurrencyCode", "priceCurrencyCode", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                subscriptionPeriod = subscriptionPeriod,
                freeTrialPeriod = freeTrialPeriod
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoreBillingProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        storeBillingProductTypeAdapter.toJson(writer, value_.type)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("priceAmountMicros")
        longAdapter.toJson(writer, value_.priceAmountMicros)
        writer.name("priceCurrencyCode")
        stringAdapter.toJson(writer, value_.priceCurrencyCode)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("subscriptionPeriod")
        nullableStringAdapter.toJson(writer, value_.subscriptionPeriod)
        writer.name("freeTrialPeriod")
        nullableStringAdapter.toJson(writer, value_.freeTrialPeriod)
        writer.endObject()
    }
}
