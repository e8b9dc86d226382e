/*
 * Converts between a JSON object with a single expiration_date key and a Subscription.Trial. The
 * value is read and written through a Long adapter chosen by the DateInSeconds qualifier, so the
 * conversion between JSON and the stored Long is done by whatever adapter is registered for that
 * qualifier. The key is required, and unknown keys are skipped.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.adapter.DateInSeconds

class Subscription_TrialJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription.Trial>() {
    private val options: JsonReader.Options = JsonReader.Options.of("expiration_date")
    /**
     * getFieldJsonQualifierAnnotations reads the qualifier from this field by its name, so the
     * string must stay equal to the field's name. If they differ, the lookup cannot find the
     * qualifier.
     */
    @field:DateInSeconds private val longAtDateInSecondsAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, Types.getFieldJsonQualifierAnnotations(javaClass, "longAtDateInSecondsAdapter"),
            "expirationDate")

    override fun fromJson(reader: JsonReader): Subscription.Trial {
        var expirationDate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for expiration_date fails immediately, because the Kotlin
                    // property is a non-null Long.
                    expirationDate = longAtDateInSecondsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("expirationDate", "expiration_date", reader)
                }
            }
        }
        reader.endObject()
        // If the loop ended without seeing expiration_date, construction fails with
        // missingProperty instead of defaulting.
        return Subscription.Trial(
                expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate",
                        "expiration_date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Subscription.Trial?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiration_date")
        longAtDateInSecondsAdapter.toJson(writer, value.expirationDate)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Subscription.Trial)"
    }
}
