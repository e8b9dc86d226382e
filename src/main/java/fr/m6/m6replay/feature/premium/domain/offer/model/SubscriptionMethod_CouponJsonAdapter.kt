/*
 * Converts SubscriptionMethod.Coupon to and from a JSON object with the keys pspCode, pspType and
 * storeCode. fromJson matches each key against a prebuilt options table, collects the values into
 * locals, and builds the Coupon only after the object closes. A single String adapter serves all
 * three fields, and toJson writes the keys in the same fixed order.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class SubscriptionMethod_CouponJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionMethod.Coupon>() {
    /**
     * selectName returns 0, 1 or 2 in this order for the known names, or -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("pspCode", "pspType", "storeCode")
    /**
     * The adapter is looked up once with no qualifiers; "pspCode" only labels Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "pspCode"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SubscriptionMethod.Coupon {
        var pspCode: String? = null
        var pspType: String? = null
        var storeCode: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // On -1 the unknown key and its value are skipped, so extra JSON fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here with the field name and reader path, before
                // the missing-property check is reached.
                0 -> pspCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pspCode",
                    "pspCode", reader)
                1 -> pspType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pspType",
                    "pspType", reader)
                2 -> storeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeCode",
                    "storeCode", reader)
            }
        }

        reader.endObject()

        // A repeated key keeps its last value, and a key never seen throws missingProperty; for
        // example, {"pspCode":"a","pspType":"b"} fails on storeCode.
        return SubscriptionMethod.Coupon(
                pspCode = pspCode ?: throw Util.missingProperty("pspCode", "pspCode", reader),
                pspType = pspType ?: throw Util.missingProperty("pspType", "pspType", reader),
                storeCode = storeCode ?: throw Util.missingProperty("storeCode", "storeCode", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, `value`: SubscriptionMethod.Coupon?) {
        // Null Coupons are rejected here; wrapping this adapter with nullSafe() writes a JSON null
        // instead.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pspCode")
        stringAdapter.toJson(writer, `value`.pspCode)
        writer.name("pspType")
        stringAdapter.toJson(writer, `value`.pspType)
        writer.name("storeCode")
        stringAdapter.toJson(writer, `value`.storeCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"SubscriptionMethod.Coupon"})"
}
