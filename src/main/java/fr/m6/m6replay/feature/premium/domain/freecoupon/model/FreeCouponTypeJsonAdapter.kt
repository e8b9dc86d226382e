/*
 * Converts FreeCouponType to and from a JSON object whose only known key is "external_offer". The
 * Offer itself is delegated to Moshi's adapter for Offer.
 */
package fr.m6.m6replay.feature.premium.domain.freecoupon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.offer.model.Offer

class FreeCouponTypeJsonAdapter(moshi: Moshi) : JsonAdapter<FreeCouponType>() {

    private val options = JsonReader.Options.of("external_offer")

    private val offerAdapter = moshi.adapter<Offer>(Offer::class.java, emptySet(), "externalOffer")

    override fun fromJson(reader: JsonReader): FreeCouponType? {
        var offer: Offer? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws immediately; if the key repeats, the last value wins.
                0 -> offer = offerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("externalOffer", "external_offer", reader)
                -1 -> {
                    // An unknown name is left unconsumed after selectName returns -1, so it and
                    // its value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object lacking external_offer, even {}, fails here with a missing-property error.
        return FreeCouponType(
            externalOffer = offer ?: throw Util.missingProperty("externalOffer", "external_offer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreeCouponType?) {
        // Writing a null value throws; nullSafe() must wrap this adapter for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("external_offer")
        offerAdapter.toJson(writer, value_.externalOffer)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FreeCouponType)"
}
