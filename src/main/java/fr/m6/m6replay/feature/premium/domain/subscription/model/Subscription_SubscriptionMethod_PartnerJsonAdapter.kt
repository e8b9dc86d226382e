/*
 * Reads and writes a partner subscription method as a JSON object whose only field, partnerCode,
 * is a required string. fromJson collects the field while stepping through the object and, after
 * endObject, checks that it was seen. toJson writes the one key back, and any other key met while
 * reading is skipped.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Subscription_SubscriptionMethod_PartnerJsonAdapter(moshi: Moshi) :
    JsonAdapter<Subscription.SubscriptionMethod.Partner>() {

    private val options: JsonReader.Options = JsonReader.Options.of("partnerCode")

    private val partnerCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "partnerCode")

    override fun fromJson(reader: JsonReader): Subscription.SubscriptionMethod.Partner {
        // Stays null only when the key never appeared, and the constructor call below turns that
        // into a missingProperty error: {} fails there, while {"partnerCode":null} fails earlier
        // in the read loop.
        var partnerCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once through unexpectedNull, so a null never reaches
                // the model. The reader is passed along so the error can name where in the
                // document it happened.
                0 -> partnerCode = partnerCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("partnerCode", "partnerCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Subscription.SubscriptionMethod.Partner(
                partnerCode = partnerCode ?: throw Util.missingProperty("partnerCode", "partnerCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Subscription.SubscriptionMethod.Partner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("partnerCode")
        partnerCodeAdapter.toJson(writer, value_.partnerCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("Subscription.SubscriptionMethod.Partner").append(')')
    }
}
