/*
 * Reads and writes ConsentedSdk as a JSON object with "id" and "consentTypes". The id goes through
 * a String adapter. The types go through a Moshi list adapter for ConsentDetails.Type, so that
 * adapter decides how each element is mapped. Unknown keys are skipped. A null or absent "id" or
 * "consentTypes" makes fromJson throw.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import java.util.Objects

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "nls",
    "SpellCheckingInspection"
)
class ConsentedSdkJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentedSdk>() {
    override fun toString(): String = "GeneratedJsonAdapter(ConsentedSdk)"

    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>

    private val listOfTypeAdapter: JsonAdapter<List<ConsentDetails.Type>>

    init {
        options = JsonReader.Options.of(
            "id",
            "consentTypes"
        )
        val emptySet = emptySet<Annotation>()
        stringAdapter = moshi.adapter(
            String::class.java, emptySet, "id"
        )
        // Moshi resolves this adapter once per instance, and the "consentTypes" name is passed so
        // that errors can name the field.
        listOfTypeAdapter = moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ConsentDetails.Type::class.java
            ), emptySet, "consentTypes"
        )
    }

    override fun fromJson(reader: JsonReader): ConsentedSdk? {
        reader.beginObject()
        var id: String? = null
        var consentTypes: List<ConsentDetails.Type>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 comes from "id" being first in options, and reordering that list would
                // change which branch each key takes.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )
                // A null list throws, but a failure on one element comes from listOfTypeAdapter
                // itself rather than from this check.
                1 -> consentTypes = listOfTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "consentTypes", "consentTypes",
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
        // Both checks run only after endObject, so {"id":"a"} fails on consentTypes after the
        // whole object has been read.
        return ConsentedSdk(
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            consentTypes = consentTypes
                ?: throw Util.missingProperty(
                    "consentTypes", "consentTypes",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: ConsentedSdk?) {
        // Writing refuses null, and a non-null value always produces both keys.
        val nonNullValue = Objects.requireNonNull<ConsentedSdk>(
            value, "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, nonNullValue.id)
        writer.name("consentTypes")
        listOfTypeAdapter.toJson(writer, nonNullValue.consentTypes)
        writer.endObject()
    }
}
