/*
 * Reads and writes Target.App.AccountTermsUsage as a JSON object whose only kept key is the
 * required string "section". fromJson fills a local from matching keys and checks it after
 * endObject, and toJson writes it back.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_App_AccountTermsUsageJsonAdapter(moshi: Moshi) : JsonAdapter<Target.App.AccountTermsUsage>() {

    /**
     * selectName matches names against this table: it returns 0 for "section" and -1 for anything
     * else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "section")

    override fun fromJson(reader: JsonReader): Target.App.AccountTermsUsage {
        var section: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here with a JsonDataException. With duplicate keys,
                    // the last value is kept.
                    section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "section", "section", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Target.App.AccountTermsUsage(
            section = section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.AccountTermsUsage?) {
        // A null model is rejected here, so callers that want null output must wrap the adapter
        // with nullSafe().
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("section")
        stringAdapter.toJson(writer, value.section)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.App.AccountTermsUsage)"
}
