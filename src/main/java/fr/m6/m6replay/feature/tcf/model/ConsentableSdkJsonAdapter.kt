/*
 * Reads and writes ConsentableSdk as a JSON object with "id" and "consents". It delegates each
 * value to Moshi adapters that are resolved once in init. fromJson keeps the last value seen for
 * each key and skips unknown keys. It throws when a known key holds null or when a key is missing
 * after the object closes. toJson always writes both keys in a fixed order.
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
class ConsentableSdkJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentableSdk>() {
    override fun toString(): String = "GeneratedJsonAdapter(ConsentableSdk)"

    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>

    private val listOfStringAdapter: JsonAdapter<List<String>>

    init {
        // The order of names fixes the indices that selectName returns: "id" is 0 and "consents"
        // is 1.
        options = JsonReader.Options.of(
            "id",
            "consents"
        )
        val emptySet = emptySet<Annotation>()
        stringAdapter = moshi.adapter(
            String::class.java, emptySet, "id"
        )
        listOfStringAdapter = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet,
            "consents"
        )
    }

    override fun fromJson(reader: JsonReader): ConsentableSdk? {
        reader.beginObject()
        var id: String? = null
        var consents: List<String>? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, so {"id":"a","consents":[],"x":1}
            // skips "x" and still builds the object.
            when (reader.selectName(options)) {
                // A JSON null for "id" is rejected here rather than stored, and the exception
                // names the JSON path.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )
                1 -> consents = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "consents", "consents",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must run before the checks below, and an absent key (as opposed to a null one)
        // is caught only at this point.
        reader.endObject()
        return ConsentableSdk(
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            consents = consents
                ?: throw Util.missingProperty("consents", "consents", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConsentableSdk?) {
        // A null value is refused with NullPointerException; nullSafe() is the way to write JSON
        // null.
        val nonNullValue = Objects.requireNonNull<ConsentableSdk>(
            value, "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, nonNullValue.id)
        writer.name("consents")
        listOfStringAdapter.toJson(writer, nonNullValue.consents)
        writer.endObject()
    }
}
