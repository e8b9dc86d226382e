/*
 * Reads and writes SubscriptionApiError as a JSON object with the keys code and message. fromJson
 * reads the object once and matches each key against a prebuilt Options table. It builds the value
 * only after endObject, so a missing code is found once the whole object has been read. toJson
 * writes both keys every time.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionApiErrorJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionApiError>() {

    /**
     * selectName returns an index into this list, so 0 means code and 1 means message; reordering
     * it would break the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionApiError)"

    override fun fromJson(reader: JsonReader): SubscriptionApiError {
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for code throws at once, while an absent code leaves it
                // null until the missingProperty check.
                0 -> code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                // A null or missing message stays null, matching the nullable constructor
                // parameter.
                1 -> message = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionApiError(
                code
                        ?: throw Util.missingProperty("code", "code", reader),
                message
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionApiError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
