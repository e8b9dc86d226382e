/*
 * Converts StoreBillingProduct to and from a JSON object with eight named fields. fromJson stores
 * each field in a local nullable variable as it appears. Once the object closes, it checks that
 * the six required fields were seen and then builds the product. subscriptionPeriod and
 * freeTrialPeriod may be null or absent. toJson writes every field in a fixed order, using
 * adapters that the constructor looks up once from the given Moshi instance.
 */
package fr.m6.m6replay.billing.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoreBillingProductJsonAdapter(moshi: Moshi) : JsonAdapter<StoreBillingProduct>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * must follow this exact order; a new field needs an entry here and a matching branch.
     */
    private val options = JsonReader.Options.of("type", "sku", "title", "priceAmountMicros", "priceCurrencyCode", "price", "subscriptionPeriod", "freeTrialPeriod")
    private val productTypeAdapter = moshi.adapter<StoreBillingProductType>(StoreBillingProductType::class.java, emptySet(), "type")
    /**
     * One adapter serves every required String property; the name passed is simply the first
     * property that uses it.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sku")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "priceAmountMicros")
    /**
     * Shared by both optional period fields.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "subscriptionPeriod")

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
            // Names not in options give -1. A repeated key overwrites the earlier value, so for
            // {"sku":"a","sku":"b"} the result has sku "b".
            when (reader.selectName(options)) {
                // An explicit JSON null on a required field fails here at once, whereas an absent
                // field only fails in the checks after endObject.
                0 -> type = productTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> priceAmountMicros = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priceAmountMicros", "priceAmountMicros", reader)
                4 -> priceCurrencyCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priceCurrencyCode", "priceCurrencyCode", reader)
                5 -> price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                // Optional fields accept JSON null and stay null when their key never appears.
                6 -> subscriptionPeriod = nullableStringAdapter.fromJson(reader)
                7 -> freeTrialPeriod = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The object has been fully read before any of these checks run. They run in declaration
        // order, so an object missing both sku and price reports sku.
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (sku == null) {
            throw Util.missingProperty("sku", "sku", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (priceAmountMicros == null) {
            throw Util.missingProperty("priceAmountMicros", "priceAmountMicros", reader)
        }
        if (priceCurrencyCode == null) {
            throw Util.missingProperty("priceCurrencyCode", "priceCurrencyCode", reader)
        }
        if (price == null) {
            throw Util.missingProperty("price", "price", reader)
        }

        // Past the checks, every required local is smart-cast to non-null, so the constructor
        // receives them in declaration order.
        return StoreBillingProduct(
            type,
            sku,
            title,
            priceAmountMicros,
            priceCurrencyCode,
            price,
            subscriptionPeriod,
            freeTrialPeriod
        )
    }

    /**
     * A null value is rejected; callers that need to write null must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: StoreBillingProduct?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // The write order is fixed here, but fromJson matches by name, so input keys may come in
        // any order.
        writer.name("type")
        productTypeAdapter.toJson(writer, value.type)

        writer.name("sku")
        stringAdapter.toJson(writer, value.sku)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("priceAmountMicros")
        longAdapter.toJson(writer, value.priceAmountMicros)

        writer.name("priceCurrencyCode")
        stringAdapter.toJson(writer, value.priceCurrencyCode)

        writer.name("price")
        stringAdapter.toJson(writer, value.price)

        // A null period is passed to the nullable adapter rather than being skipped at this level.
        writer.name("subscriptionPeriod")
        nullableStringAdapter.toJson(writer, value.subscriptionPeriod)

        writer.name("freeTrialPeriod")
        nullableStringAdapter.toJson(writer, value.freeTrialPeriod)

        writer.endObject()
    }

    /**
     * Gives a readable label naming the adapter's target type.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("StoreBillingProduct")
        append(')')
    }

}
