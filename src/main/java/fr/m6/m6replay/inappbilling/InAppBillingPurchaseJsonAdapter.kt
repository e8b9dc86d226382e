/*
 * Converts InAppBillingPurchase to and from a JSON object whose keys are the property names.
 * fromJson reads keys in any order into nullable locals and builds the purchase only after the
 * object closes. A required key that is missing, or present with null, therefore fails with a
 * Moshi exception naming that key. toJson writes all nine keys in one fixed order. Nested values
 * go through per-type adapters taken from the Moshi instance once, at construction.
 */
package fr.m6.m6replay.inappbilling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class InAppBillingPurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<InAppBillingPurchase>() {
    /**
     * The index of each name is what the when in fromJson switches on: type is 0 and receipt is 8.
     * A name not in this list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "sku", "orderId", "purchaseToken", "purchaseTime", "purchaseState", "isAutoRenewing", "isAcknowledged", "receipt")

    private val inAppBillingTypeAdapter: JsonAdapter<InAppBillingType> = moshi.adapter(InAppBillingType::class.java, emptySet(), "type")

    /**
     * This one adapter serves sku, purchaseToken and receipt, although it is requested under the
     * name sku.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sku")

    /**
     * Its declared type lets a null result through, and fromJson never rejects it, so orderId may
     * be absent or JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "orderId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "purchaseTime")

    private val stateAdapter: JsonAdapter<InAppBillingPurchase.State> = moshi.adapter(InAppBillingPurchase.State::class.java, emptySet(), "purchaseState")

    /**
     * Shared by isAutoRenewing and isAcknowledged.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAutoRenewing")

    override fun toString(): String = "GeneratedJsonAdapter(InAppBillingPurchase)"

    override fun fromJson(reader: JsonReader): InAppBillingPurchase {
        // Every local starts null, so after the loop null means the key never appeared. For
        // orderId a missing key and an explicit null give the same result.
        var type: InAppBillingType? = null
        var sku: String? = null
        var orderId: String? = null
        var purchaseToken: String? = null
        var purchaseTime: Long? = null
        var purchaseState: InAppBillingPurchase.State? = null
        var isAutoRenewing: Boolean? = null
        var isAcknowledged: Boolean? = null
        var receipt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the key when it matches an option. On -1 it leaves the name
            // unread, which is why skipName runs before skipValue.
            when (reader.selectName(options)) {
                // A key present with a null value throws unexpectedNull at once. If a key appears
                // twice, the later value overwrites the earlier one.
                0 -> type = inAppBillingTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku",
                        reader)
                2 -> orderId = nullableStringAdapter.fromJson(reader)
                3 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken", "purchaseToken", reader)
                4 -> purchaseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseTime", "purchaseTime", reader)
                5 -> purchaseState = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseState", "purchaseState", reader)
                6 -> isAutoRenewing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAutoRenewing", "isAutoRenewing", reader)
                7 -> isAcknowledged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAcknowledged", "isAcknowledged", reader)
                8 -> receipt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receipt", "receipt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before construction, so the reader sits past this object
        // even when a missing-property error follows.
        reader.endObject()
        // Checks run in argument order, and the first missing key is the one reported. For
        // example, JSON with every key except purchaseTime and receipt throws for purchaseTime.
        return InAppBillingPurchase(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                orderId = orderId,
                purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken", "purchaseToken", reader),
                purchaseTime = purchaseTime ?: throw Util.missingProperty("purchaseTime", "purchaseTime", reader),
                purchaseState = purchaseState ?: throw Util.missingProperty("purchaseState", "purchaseState", reader),
                isAutoRenewing = isAutoRenewing ?: throw Util.missingProperty("isAutoRenewing", "isAutoRenewing", reader),
                isAcknowledged = isAcknowledged ?: throw Util.missingProperty("isAcknowledged", "isAcknowledged", reader),
                receipt = receipt ?: throw Util.missingProperty("receipt", "receipt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InAppBillingPurchase?) {
        // A null value throws NullPointerException before anything is written to the writer.
        val value = Objects.requireNonNull<InAppBillingPurchase>(value_, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        inAppBillingTypeAdapter.toJson(writer, value!!.type)
        writer.name("sku")
        stringAdapter.toJson(writer, value.sku)
        writer.name("orderId")
        // orderId is passed on even when null; whether the key then appears in the output depends
        // on the writer.
        nullableStringAdapter.toJson(writer, value.orderId)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.name("purchaseTime")
        longAdapter.toJson(writer, value.purchaseTime)
        writer.name("purchaseState")
        stateAdapter.toJson(writer, value.purchaseState)
        writer.name("isAutoRenewing")
        booleanAdapter.toJson(writer, value.isAutoRenewing)
        writer.name("isAcknowledged")
        booleanAdapter.toJson(writer, value.isAcknowledged)
        writer.name("receipt")
        stringAdapter.toJson(writer, value.receipt)
        writer.endObject()
    }
}
