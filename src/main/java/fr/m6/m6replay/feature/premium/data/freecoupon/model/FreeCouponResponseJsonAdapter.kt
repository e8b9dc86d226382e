/*
 * Moshi adapter for FreeCouponResponse in which status and coupon are both required. fromJson
 * rejects an explicit JSON null for either field as soon as it is read, and rejects a missing key
 * only after the object closes. Unknown keys are skipped, and toJson writes both fields in a fixed
 * order.
 */
package fr.m6.m6replay.feature.premium.data.freecoupon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.domain.freecoupon.model.FreeCoupon

class FreeCouponResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FreeCouponResponse>() {
    /**
     * The index order here, 0 for status and 1 for coupon, must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "coupon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val freeCouponAdapter: JsonAdapter<FreeCoupon> =
        moshi.adapter(FreeCoupon::class.java, emptySet(), "coupon")

    override fun fromJson(reader: JsonReader): FreeCouponResponse {
        var status: String? = null
        var coupon: FreeCoupon? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For example, {"status": null} fails here with the exception built by
                    // Util.unexpectedNull, which names the field and the reader's path.
                    status = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                }

                1 -> {
                    // The coupon's own structure is checked by whatever FreeCoupon adapter the
                    // Moshi instance provides.
                    coupon = freeCouponAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("coupon", "coupon", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"status":"ok"} passes the loop and then fails here on the missing coupon,
        // and because status is checked first, an empty object reports status.
        return FreeCouponResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                coupon = coupon ?: throw Util.missingProperty("coupon", "coupon", reader)
        )
    }

    /**
     * Both fields are non-null, so each is always written with no null handling.
     */
    override fun toJson(writer: JsonWriter, value_: FreeCouponResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("coupon")
        freeCouponAdapter.toJson(writer, value_.coupon)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("FreeCouponResponse").append(')')
    }
}
