/*
 * Converts FreeCoupon to and from a JSON object with keys "code" and "coupon_type". The code uses
 * Moshi's String adapter, and the type uses whatever adapter Moshi supplies for FreeCouponType.
 * fromJson accepts the keys in any order, while toJson writes them in a fixed order.
 */
package fr.m6.m6replay.feature.premium.domain.freecoupon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FreeCouponJsonAdapter(moshi: Moshi) : JsonAdapter<FreeCoupon>() {

    /**
     * The order matters: selectName gives 0 for "code" and 1 for "coupon_type", matching the when
     * branches below.
     */
    private val options = JsonReader.Options.of("code", "coupon_type")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "code")

    private val freeCouponTypeAdapter = moshi.adapter<FreeCouponType>(FreeCouponType::class.java, emptySet(), "freeCouponType")

    override fun fromJson(reader: JsonReader): FreeCoupon? {
        var code: String? = null
        var freeCouponType: FreeCouponType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given as JSON null throws at once, and a repeated key overwrites the
                // earlier value.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> freeCouponType = freeCouponTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("freeCouponType", "coupon_type", reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value are skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys surface only here, after the whole object is read; for example,
        // {"code":"X"} fails for coupon_type.
        return FreeCoupon(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            freeCouponType = freeCouponType ?: throw Util.missingProperty("freeCouponType", "coupon_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreeCoupon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("coupon_type")
        freeCouponTypeAdapter.toJson(writer, value_.freeCouponType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FreeCoupon)"
}
