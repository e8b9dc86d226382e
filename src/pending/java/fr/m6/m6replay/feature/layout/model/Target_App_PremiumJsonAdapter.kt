/*
 * Converts Target.App.Premium to and from a JSON object with two required fields: the string
 * "section" and the nested "details" object. Each field has its own adapter, resolved from Moshi
 * at construction, and "details" is decoded by whatever adapter Moshi supplies for
 * Target.App.Premium.Details. Reading fills both locals in any key order, skips unknown keys and
 * checks both fields after the object closes. Writing emits "section" then "details".
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class Target_App_PremiumJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Target.App.Premium>() {
    /**
     * The indices 0 and 1 returned by selectName match "section" and "details", in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section", "details")

    private val sectionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "section"
    )

    private val detailsAdapter: JsonAdapter<Target.App.Premium.Details> = moshi.adapter(
        Target.App.Premium.Details::class.java,
        emptySet(), "details"
    )

    override fun fromJson(reader: JsonReader): Target.App.Premium {
        reader.beginObject()
        var section: String? = null
        var details: Target.App.Premium.Details? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> section = sectionAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "section",
                        "section", reader
                    )
                // A JSON null for "details" fails here rather than producing a Premium without
                // details.
                1 -> details = detailsAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "details",
                        "details", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"section":"a"} alone, section passes and details throws missingProperty; if both
        // are absent, the section error comes first because its argument is evaluated first.
        return Target.App.Premium(
                section = section ?: throw missingProperty("section", "section", reader),
                details = details ?: throw missingProperty("details", "details", reader)
                )
    }

    /**
     * Null is rejected; nested details are written through detailsAdapter, so that adapter's null
     * rules apply to them.
     */
    override fun toJson(writer: JsonWriter, value: Target.App.Premium?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        sectionAdapter.toJson(writer, value.section)
        writer.name("details")
        detailsAdapter.toJson(writer, value.details)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.App.Premium)"
}
