/*
 * Converts OrderReceipt to and from JSON using the wire names partner_uid, partner_code and
 * external_offer_codes. A single string adapter serves both string fields, and a list adapter
 * handles the offer codes. fromJson collects values in any key order and skips unknown keys. It
 * throws if any of the three keys is absent or null, so a receipt is built only when all fields
 * are present. toJson writes the three keys in the same fixed order.
 */
package fr.m6.m6replay.feature.esi.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * ESI API order structure
 */
class OrderReceiptJsonAdapter(moshi: Moshi) : JsonAdapter<OrderReceipt>() {
    /**
     * selectName returns index 0, 1 or 2 in this order, so the when branches below depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("partner_uid", "partner_code", "external_offer_codes")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orderId")
    private val listAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "offerCodes")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): OrderReceipt {
        var orderId: String? = null
        var partnerCode: String? = null
        var offerCodeList: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orderId", "partner_uid", reader)

                1 -> partnerCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("partnerCode", "partner_code", reader)

                // An empty array is accepted and gives an empty list; only null is rejected.
                2 -> offerCodeList = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offerCodes", "external_offer_codes", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws with both its Kotlin and JSON names, for example a body without
        // partner_code fails on partnerCode/partner_code.
        return OrderReceipt(
            orderId = orderId ?: throw Util.missingProperty("orderId", "partner_uid", reader),
            partnerCode = partnerCode ?: throw Util.missingProperty("partnerCode", "partner_code", reader),
            offerCodes = offerCodeList ?: throw Util.missingProperty("offerCodes", "external_offer_codes", reader),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: OrderReceipt?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("partner_uid")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("partner_code")
        stringAdapter.toJson(writer, value.partnerCode)
        writer.name("external_offer_codes")
        listAdapter.toJson(writer, value.offerCodes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(OrderReceipt)"
    }
}
