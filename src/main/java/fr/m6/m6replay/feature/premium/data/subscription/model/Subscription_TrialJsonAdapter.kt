/*
 * Reads and writes Subscription.Trial as a JSON object that holds a single required
 * expiration_date value. The long is handled by an adapter looked up with the DateInSeconds
 * qualifier, so its conversion comes from whatever adapter Moshi has registered for that
 * annotation, not from a plain long adapter.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.adapter.DateInSeconds

class Subscription_TrialJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription.Trial>() {

    private val options = JsonReader.Options.of(
        "expiration_date"
    )

    private val expirationDateAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, setOf(
            DateInSeconds()
        ), "expirationDate"
    )

    override fun fromJson(reader: JsonReader): Subscription.Trial {
        reader.beginObject()
        var expirationDate: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both an explicit null and an absent key fail: a null fails here, and an absent
                // key fails after the loop through missingProperty.
                0 -> expirationDate = expirationDateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expirationDate", "expiration_date", reader)
                -1 -> {
                    // Any other key is skipped, so {"expiration_date": …, "x": 1} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (expirationDate != null) {
            Subscription.Trial(expirationDate)
        } else {
            throw Util.missingProperty("expirationDate", "expiration_date", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: Subscription.Trial?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiration_date")
        expirationDateAdapter.toJson(writer, value.expirationDate)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Subscription.Trial)"
}
