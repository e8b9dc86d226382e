/*
 * Reads and writes Offer.Feature, whose only property, title, is stored under the JSON key code.
 * The string is required. A null value fails inside the loop, and a missing key fails after the
 * object closes, both with Moshi's data exception naming title and code.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Offer_FeatureJsonAdapter(moshi: Moshi) : JsonAdapter<Offer.Feature>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    /**
     * Labeled with the property name title, while the JSON key in options is code; error messages
     * report both.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Offer.Feature {
        reader.beginObject()
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated code key is accepted, and the last value wins; an explicit null
                // throws at once.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Offer.Feature(
                title = title ?: throw Util.missingProperty("title", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Offer.Feature?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        // The property goes back out under code, not title, so written output uses the same key
        // that fromJson reads.
        name("code")
        stringAdapter.toJson(writer, value_.title)
        endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Offer.Feature").append(')')
    }
}
