package fr.m6.m6replay.feature.premium.data.subscription.model

import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract.PaymentMethod.Unknown
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Unknown carries no properties. Any keys in its JSON object are ignored.
 */
class SubscriptionContract_PaymentMethod_UnknownJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Unknown>() {

    /**
     * Filtro JSONs
     */
    private val options: Options = Options.of(*arrayOf<String>())

    override fun fromJson(reader: JsonReader): Unknown {
        reader.beginObject()

        while (reader.hasNext()) {
            // With options empty, every name falls to -1 and is skipped. Even an empty object
            // yields a new Unknown.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Unknown()
    }

    override fun toJson(writer: JsonWriter, value: Unknown?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionContract.PaymentMethod.Unknown)"
    }
}
