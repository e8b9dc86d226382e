/*
 * Converts OfferApiError to and from a JSON object with the keys code and message, using Moshi's
 * adapters for Int and String. Reading accepts keys in any order, skips unknown ones and requires
 * code. Writing emits both keys in a fixed order.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OfferApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<OfferApiError>() {
    /**
     * selectName returns the index of the matched key in this list, so 0 means code and 1 means
     * message, which is what the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): OfferApiError {
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for code fails here, and an absent code fails only after endObject.
                // With {"code":404}, message stays null because it is nullable and has no required
                // check.
                0 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OfferApiError(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value: OfferApiError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OfferApiError)"
}
