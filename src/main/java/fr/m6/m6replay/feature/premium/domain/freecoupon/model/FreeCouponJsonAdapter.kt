package fr.m6.m6replay.feature.premium.domain.freecoupon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Both properties are required. freeCouponType is read from the "coupon_type" key.
 */
class FreeCouponJsonAdapter(moshi: Moshi) : JsonAdapter<FreeCoupon>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "coupon_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    private val freeCouponTypeAdapter: JsonAdapter<FreeCouponType> =
            moshi.adapter(FreeCouponType::class.java, emptySet(), "freeCouponType")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("FreeCoupon").append(')')
    }

    override fun fromJson(reader: JsonReader): FreeCoupon {
        var code: String? = null
        var freeCouponType: FreeCouponType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                // The error names the property (freeCouponType) and the JSON key (coupon_type)
                // apart.
                1 -> freeCouponType = freeCouponTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("freeCouponType", "coupon_type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FreeCoupon(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                freeCouponType = freeCouponType
                        ?: throw Util.missingProperty("freeCouponType", "coupon_type", reader)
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
}
