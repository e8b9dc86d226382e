package fr.m6.m6replay.billing.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Only orderId accepts a JSON null or an absent key. Every other property is required: a JSON null
 * fails at once, an absent key fails once the object has been read.
 */
class StoreBillingPurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<StoreBillingPurchase>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "type", "sku", "orderId", "purchaseToken", "purchaseTime", "purchaseState",
            "isAutoRenewing", "isAcknowledged", "receipt")

    private val storeBillingProductTypeAdapter: JsonAdapter<StoreBillingProductType> =
            moshi.adapter(StoreBillingProductType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "sku")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "orderId")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "purchaseTime")

    /**
     * State carries no @JsonClass, so Moshi reads it by constant name and an unknown name fails.
     */
    private val stateAdapter: JsonAdapter<StoreBillingPurchase.State> =
            moshi.adapter(StoreBillingPurchase.State::class.java, emptySet(), "purchaseState")

    /**
     * Serves isAutoRenewing and isAcknowledged.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAutoRenewing")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("StoreBillingPurchase").append(')')
    }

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
            when (reader.selectName(options)) {
                0 -> type = storeBillingProductTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> sku = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sku", "sku", reader)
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
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoreBillingPurchase(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                orderId = orderId,
                purchaseToken = purchaseToken
                        ?: throw Util.missingProperty("purchaseToken", "purchaseToken", reader),
                purchaseTime = purchaseTime
                        ?: throw Util.missingProperty("purchaseTime", "purchaseTime", reader),
                purchaseState = purchaseState
                        ?: throw Util.missingProperty("purchaseState", "purchaseState", reader),
                isAutoRenewing = isAutoRenewing
                        ?: throw Util.missingProperty("isAutoRenewing", "isAutoRenewing", reader),
                isAcknowledged = isAcknowledged
                        ?: throw Util.missingProperty("isAcknowledged", "isAcknowledged", reader),
                receipt = receipt ?: throw Util.missingProperty("receipt", "receipt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoreBillingPurchase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        storeBillingProductTypeAdapter.toJson(writer, value_.type)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value_.orderId)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("purchaseTime")
        longAdapter.toJson(writer, value_.purchaseTime)
        writer.name("purchaseState")
        stateAdapter.toJson(writer, value_.purchaseState)
        writer.name("isAutoRenewing")
        booleanAdapter.toJson(writer, value_.isAutoRenewing)
        writer.name("isAcknowledged")
        booleanAdapter.toJson(writer, value_.isAcknowledged)
        writer.name("receipt")
        stringAdapter.toJson(writer, value_.receipt)
        writer.endObject()
    }
}
