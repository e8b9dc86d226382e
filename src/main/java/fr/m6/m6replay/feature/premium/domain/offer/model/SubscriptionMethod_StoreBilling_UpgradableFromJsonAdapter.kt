/*
 * Reads and writes the UpgradableFrom record of a store-billing method, which holds an offer, a
 * product and a purchase. All three keys are required and must be non-null. The offer value is
 * handed to the adapter Moshi returns for UpgradableFrom.OfferInfo, and product and purchase go to
 * their own adapters. fromJson gathers the values in any order and builds the record after the
 * object closes.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.billing.domain.model.StoreBillingProduct
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase

class SubscriptionMethod_StoreBilling_UpgradableFromJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionMethod.StoreBilling.UpgradableFrom>() {
    /**
     * Keys are matched against these names in this order, giving indexes 0 to 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offer", "product", "purchase")

    private val offerInfoAdapter: JsonAdapter<SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo> =
        moshi.adapter(SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo::class.java,
            emptySet(), "offer")

    private val productAdapter: JsonAdapter<StoreBillingProduct> = moshi.adapter(StoreBillingProduct::class.java,
        emptySet(), "product")

    private val purchaseAdapter: JsonAdapter<StoreBillingPurchase> = moshi.adapter(StoreBillingPurchase::class.java,
        emptySet(), "purchase")

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionMethod.StoreBilling.UpgradableFrom)"

    override fun fromJson(reader: JsonReader): SubscriptionMethod.StoreBilling.UpgradableFrom {
        var offer: SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo? = null
        var product: StoreBillingProduct? = null
        var purchase: StoreBillingPurchase? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for offer is rejected immediately instead of being stored.
                0 -> offer = offerInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offer",
                    "offer", reader)
                1 -> product =
                    productAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
                        "product", reader)
                2 -> purchase = purchaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "purchase", "purchase", reader)
                -1 -> {
                    // A key that is not in options is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three keys that is absent throws here, after the reader has consumed the
        // object's closing brace.
        return SubscriptionMethod.StoreBilling.UpgradableFrom(
            offer = offer ?: throw Util.missingProperty("offer", "offer", reader),
            product = product ?: throw Util.missingProperty("product", "product", reader),
            purchase = purchase ?: throw Util.missingProperty("purchase", "purchase", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null. Otherwise the offer, product and purchase
     * are each written through the adapter that reads them.
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionMethod.StoreBilling.UpgradableFrom?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offer")
        offerInfoAdapter.toJson(writer, value.offer)
        writer.name("product")
        productAdapter.toJson(writer, value.product)
        writer.name("purchase")
        purchaseAdapter.toJson(writer, value.purchase)
        writer.endObject()
    }
}
