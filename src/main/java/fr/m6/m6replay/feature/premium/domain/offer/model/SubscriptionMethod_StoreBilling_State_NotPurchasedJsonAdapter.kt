/*
 * Reads and writes the not-purchased state of a store-billing method as a JSON object with
 * product, upgradableFrom and freeTrialConsumed. fromJson fills one nullable local per key, in
 * whatever order the keys arrive, and builds the state only after endObject. product and
 * freeTrialConsumed are required, and upgradableFrom may be absent or null.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.billing.domain.model.StoreBillingProduct

class SubscriptionMethod_StoreBilling_State_NotPurchasedJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionMethod.StoreBilling.State.NotPurchased>() {
    private val options: JsonReader.Options = JsonReader.Options.of("product", "upgradableFrom", "freeTrialConsumed")

    private val productAdapter: JsonAdapter<StoreBillingProduct> = moshi.adapter(StoreBillingProduct::class.java,
        emptySet(), "product")

    /**
     * This adapter is typed as nullable, so a JSON null for upgradableFrom is accepted instead of
     * rejected.
     */
    private val upgradableFromAdapter: JsonAdapter<SubscriptionMethod.StoreBilling.UpgradableFrom?> =
        moshi.adapter(SubscriptionMethod.StoreBilling.UpgradableFrom::class.java, emptySet(),
            "upgradableFrom")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "freeTrialConsumed")

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionMethod.StoreBilling.State.NotPurchased)"

    override fun fromJson(reader: JsonReader): SubscriptionMethod.StoreBilling.State.NotPurchased {
        var product: StoreBillingProduct? = null
        var upgradableFrom: SubscriptionMethod.StoreBilling.UpgradableFrom? = null
        var freeTrialConsumed: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> product =
                    productAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
                        "product", reader)
                // An absent or null upgradableFrom leaves the local null, and that null is passed
                // straight to the constructor.
                1 -> upgradableFrom = upgradableFromAdapter.fromJson(reader)
                2 -> freeTrialConsumed =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "freeTrialConsumed", "freeTrialConsumed", reader)
                -1 -> {
                    // Keys that are not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every parameter is passed explicitly, so no constructor default is ever used. A missing
        // required key fails here, after the object has been fully consumed.
        return SubscriptionMethod.StoreBilling.State.NotPurchased(
            product = product ?: throw Util.missingProperty("product", "product", reader),
            upgradableFrom = upgradableFrom,
            freeTrialConsumed = freeTrialConsumed ?: throw Util.missingProperty("freeTrialConsumed",
                "freeTrialConsumed", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null. Otherwise the three keys are written in
     * the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionMethod.StoreBilling.State.NotPurchased?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product")
        productAdapter.toJson(writer, value.product)
        writer.name("upgradableFrom")
        upgradableFromAdapter.toJson(writer, value.upgradableFrom)
        writer.name("freeTrialConsumed")
        booleanAdapter.toJson(writer, value.freeTrialConsumed)
        writer.endObject()
    }
}
