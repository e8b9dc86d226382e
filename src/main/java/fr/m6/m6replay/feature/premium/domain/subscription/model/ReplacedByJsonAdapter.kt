/*
 * Reads and writes ReplacedBy as a JSON object with two string fields, both required. Reading
 * loops over names, matches each against a fixed option table, and builds the value only after the
 * object closes; writing emits the same two names in a fixed order.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ReplacedBy].
 */
class ReplacedByJsonAdapter(moshi: Moshi) : JsonAdapter<ReplacedBy>() {

    /**
     * The option order sets the indexes selectName returns: 0 for offerName, 1 for contractId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offerName", "contractId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "offerName")

    override fun fromJson(reader: JsonReader): ReplacedBy {
        reader.beginObject()
        var offerName: String? = null
        var contractId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here; a repeated name overwrites the earlier value,
                // so the last one wins.
                0 -> offerName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offerName", "offerName", reader)
                1 -> contractId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contractId", "contractId", reader)
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught only here, after the whole object is read, so {"offerName":"x"}
        // throws for contractId.
        return ReplacedBy(
            offerName ?: throw Util.missingProperty("offerName", "offerName", reader),
            contractId ?: throw Util.missingProperty("contractId", "contractId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReplacedBy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offerName")
        stringAdapter.toJson(writer, value_.offerName)
        writer.name("contractId")
        stringAdapter.toJson(writer, value_.contractId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReplacedBy)"
}
