package fr.m6.m6replay.feature.premium.domain.freecoupon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.offer.model.Offer

/**
 * externalOffer is required and is read from the "external_offer" key.
 */
class FreeCouponTypeJsonAdapter(moshi: Moshi) : JsonAdapter<FreeCouponType>() {
    private val options: JsonReader.Options = JsonReader.Options.of("external_offer")

    private val offerAdapter: JsonAdapter<Offer> = moshi.adapter(Offer::class.java, emptySet(),
            "externalOffer")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FreeCouponType").append(')')
    }

    override fun fromJson(reader: JsonReader): FreeCouponType {
        var externalOffer: Offer? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> externalOffer = offerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("externalOffer", "external_offer", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FreeCouponType(
                externalOffer = externalOffer
                        ?: throw Util.missingProperty("externalOffer", "external_offer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreeCouponType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("external_offer")
        offerAdapter.toJson(writer, value_.externalOffer)
        writer.endObject()
    }
}
