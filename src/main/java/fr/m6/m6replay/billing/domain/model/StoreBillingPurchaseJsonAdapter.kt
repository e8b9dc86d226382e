/*
 * Converts StoreBillingPurchase to and from a JSON object with nine named fields. fromJson reads
 * the keys in any order into local nullable variables and skips unknown keys. After the object
 * closes, it requires every field except orderId and then builds the purchase. toJson writes all
 * nine fields in a fixed order, using adapters that the constructor looks up once from the given
 * Moshi instance and shares between fields of the same type.
 */
package fr.m6.m6replay.billing.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoreBillingPurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<StoreBillingPurchase>() {
    /**
     * Positions here are the indices that selectName returns, so the when branches in fromJson
     * must keep this order; adding a field means extending both.
     */
    private val options = JsonReader.Options.of("type", "sku", "orderId", "purchaseToken", "purchaseTime", "purchaseState", "isAutoRenewing", "isAcknowledged", "receipt")
    private val productTypeAdapter = moshi.adapter<StoreBillingProductType>(StoreBillingProductType::class.java, emptySet(), "type")
    /**
     * Serves sku, purchaseToken and receipt; the name given is just the first property that uses
     * it.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sku")
    /**
     * Only orderId is optional, so only it uses the nullable adapter.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "orderId")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "purchaseTime")
    /**
     * Moshi's standard enum handling maps State constants by name, so reading fails on a name that
     * is not one of the four states.
     */
    private val stateAdapter = moshi.adapter<StoreBillingPurchase.State>(StoreBillingPurchase.State::class.java, emptySet(), "purchaseState")
    /**
     * Shared by isAutoRenewing and isAcknowledged.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isAutoRenewing")

    override fun fromJson(reader: JsonReader): StoreBillingPurchase {
        var type: StoreBillingProductType? = null
        var sku: String? = null
        var orderId: String? = null
        var purchaseToken: String? = null
        var purchaseTime: Long? = null
        var purchaseState: StoreBillingPurchase.State? = null
        var isAutoRenewing: Boolean? = null
        var isAcknowledged: Boolean? = null
        var receipt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names give -1. A repeated key overwrites its earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // Explicit nulls on required fields fail immediately with unexpectedNull, while
                // missing keys are only reported by missingProperty after endObject.
                0 -> type = productTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
                // A null or missing orderId yields a purchase with orderId null.
                2 -> orderId = nullableStringAdapter.fromJson(reader)
                3 -> purchaseToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purchaseToken", "purchaseToken", reader)
                4 -> purchaseTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purchaseTime", "purchaseTime", reader)
                5 -> purchaseState = stateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purchaseState", "purchaseState", reader)
                6 -> isAutoRenewing = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAutoRenewing", "isAutoRenewing", reader)
                7 -> isAcknowledged = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAcknowledged", "isAcknowledged", reader)
                8 -> receipt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("receipt", "receipt", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All checks run after the whole object is consumed, in declaration order; if both
        // purchaseToken and receipt are missing, the error names purchaseToken.
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (sku == null) {
            throw Util.missingProperty("sku", "sku", reader)
        }
        if (purchaseToken == null) {
            throw Util.missingProperty("purchaseToken", "purchaseToken", reader)
        }
        if (purchaseTime == null) {
            throw Util.missingProperty("purchaseTime", "purchaseTime", reader)
        }
        // A purchase with no purchaseState key is rejected; there is no default such as
        // UNSPECIFIED_STATE.
        if (purchaseState == null) {
            throw Util.missingProperty("purchaseState", "purchaseState", reader)
        }
        if (isAutoRenewing == null) {
            throw Util.missingProperty("isAutoRenewing", "isAutoRenewing", reader)
        }
        if (isAcknowledged == null) {
            throw Util.missingProperty("isAcknowledged", "isAcknowledged", reader)
        }
        if (receipt == null) {
            throw Util.missingProperty("receipt", "receipt", reader)
        }

        // Every required local is smart-cast to non-null by the checks above, and orderId is
        // passed as it is, possibly null.
        return StoreBillingPurchase(
            type,
            sku,
            orderId,
            purchaseToken,
            purchaseTime,
            purchaseState,
            isAutoRenewing,
            isAcknowledged,
            receipt
        )
    }

    /**
     * A null value is refused; to write null, wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: StoreBillingPurchase?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The write order is fixed, but fromJson matches by name, so reading does not depend on
        // this order.
        writer.beginObject()

        writer.name("type")
        productTypeAdapter.toJson(writer, value.type)

        writer.name("sku")
        stringAdapter.toJson(writer, value.sku)

        // A null orderId is handed to the nullable adapter instead of being dropped at this level.
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value.orderId)

        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value.purchaseToken)

        writer.name("purchaseTime")
        longAdapter.toJson(writer, value.purchaseTime)

        writer.name("purchaseState")
        stateAdapter.toJson(writer, value.purchaseState)

        // Both flags go through the same booleanAdapter, in the same order as the constructor
        // arguments.
        writer.name("isAutoRenewing")
        booleanAdapter.toJson(writer, value.isAutoRenewing)

        writer.name("isAcknowledged")
        booleanAdapter.toJson(writer, value.isAcknowledged)

        writer.name("receipt")
        stringAdapter.toJson(writer, value.receipt)

        writer.endObject()
    }

    /**
     * Gives a readable label naming the adapter's target type.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("StoreBillingPurchase")
        append(')')
    }
}
