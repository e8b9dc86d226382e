/*
 * Reads and writes ConsentableSdksConfig as a JSON object with a single "consentableSdks" array.
 * The array and each of its elements are handled by a Moshi list adapter, so each element goes
 * through ConsentableSdk's own JSON rules. Other keys are skipped. A null or missing array fails
 * the whole parse.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "nls",
    "SpellCheckingInspection"
)
class ConsentableSdksConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentableSdksConfig>() {
    override fun toString(): String = "GeneratedJsonAdapter(ConsentableSdksConfig)"

    private val options: JsonReader.Options

    private val listOfConsentableSdkAdapter: JsonAdapter<List<ConsentableSdk>>

    init {
        options = JsonReader.Options.of(
            "consentableSdks"
        )
        // The list adapter is asked of Moshi for List<ConsentableSdk>, so one bad element, such as
        // an entry with no "id", makes the whole config fail.
        listOfConsentableSdkAdapter = moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ConsentableSdk::class.java
            ), emptySet(), "consentableSdks"
        )
    }

    override fun fromJson(reader: JsonReader): ConsentableSdksConfig? {
        reader.beginObject()
        var consentableSdks: List<ConsentableSdk>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the second array replaces the first, and an empty
                // array [] is accepted.
                0 -> consentableSdks = listOfConsentableSdkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "consentableSdks", "consentableSdks",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {} reaches here with consentableSdks still null and throws a
        // missing-property error instead of giving an empty list.
        return ConsentableSdksConfig(
            consentableSdks = consentableSdks
                ?: throw Util.missingProperty(
                    "consentableSdks", "consentableSdks",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: ConsentableSdksConfig?) {
        val nonNullValue = Objects.requireNonNull<ConsentableSdksConfig>(
            value, "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("consentableSdks")
        listOfConsentableSdkAdapter.toJson(writer, nonNullValue.consentableSdks)
        writer.endObject()
    }
}
