/*
 * Maps a JSON object with one required string key, "section", to and from
 * Target.App.AccountTermsSubscriptions through a single Moshi String adapter. Reading keeps that
 * key and skips any others, and writing emits only that key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_App_AccountTermsSubscriptionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.App.AccountTermsSubscriptions>() {

    private val options: JsonReader.Options = JsonReader.Options.of("section")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "section")

    override fun fromJson(reader: JsonReader): Target.App.AccountTermsSubscriptions {
        var section: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of being stored. If "section" appears twice,
                    // the later value overwrites the earlier one.
                    section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "section", "section", reader
                    )
                }
                -1 -> {
                    // For an unknown key, selectName has not consumed the name, so both the name
                    // and its value are skipped: {"section":"a","x":[1]} yields section "a".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // section is still null only when the key never appeared, as in {}, and that case throws
        // instead of building a model.
        return Target.App.AccountTermsSubscriptions(
            section = section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.AccountTermsSubscriptions?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("section")
        stringAdapter.toJson(writer, value.section)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(58) {
            append("GeneratedJsonAdapter(").append("Target.App.AccountTermsSubscriptions").append(')')
        }
    }
}
