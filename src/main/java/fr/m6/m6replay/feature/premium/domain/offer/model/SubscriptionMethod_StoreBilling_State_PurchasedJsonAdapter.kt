/*
 * Reads and writes the purchased state of a store-billing method as a JSON object with product,
 * purchase and isCanceled, and all three are required. Values are read in any key order into
 * nullable locals, each through an adapter fetched from Moshi once at construction. The state is
 * built only after endObject, so a missing key is reported only once the whole object has been
 * read.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.billing.domain.model.StoreBillingProduct
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase

class SubscriptionMethod_StoreBilling_State_PurchasedJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionMethod.StoreBilling.State.Purchased>() {

    /**
     * The index of each name is what selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product", "purchase", "isCanceled")

    private val productAdapter: JsonAdapter<StoreBillingProduct> = moshi.adapter(StoreBillingProduct::class.java,
        emptySet(), "product")

    private val purchaseAdapter: JsonAdapter<StoreBillingPurchase> = moshi.adapter(StoreBillingPurchase::class.java,
        emptySet(), "purchase")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isCanceled")

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionMethod.StoreBilling.State.Purchased)"

    override fun fromJson(reader: JsonReader): SubscriptionMethod.StoreBilling.State.Purchased {
        var product: StoreBillingProduct? = null
        var purchase: StoreBillingPurchase? = null
        var isCanceled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> product =
                    productAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
                        "product", reader)
                // A JSON null for purchase fails immediately, and the error names purchase and the
                // reader's path.
                1 -> purchase = purchaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "purchase", "purchase", reader)
                2 -> isCanceled =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanceled",
                        "isCanceled", reader)
                -1 -> {
                    // Unknown keys are ignored by skipping both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here. By this point the reader has already consumed the
        // closing brace, so the reported path is the one at the object's end.
        return SubscriptionMethod.StoreBilling.State.Purchased(
            product = product ?: throw Util.missingProperty("product", "product", reader),
            purchase = purchase ?: throw Util.missingProperty("purchase", "purchase", reader),
            isCanceled = isCanceled ?: throw Util.missingProperty("isCanceled", "isCanceled",
                reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null. The fields are written in the same order
     * they are read.
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionMethod.StoreBilling.State.Purchased?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product")
        productAdapter.toJson(writer, value.product)
        writer.name("purchase")
        purchaseAdapter.toJson(writer, value.purchase)
        writer.name("isCanceled")
        booleanAdapter.toJson(writer, value.isCanceled)
        writer.endObject()
    }
}
