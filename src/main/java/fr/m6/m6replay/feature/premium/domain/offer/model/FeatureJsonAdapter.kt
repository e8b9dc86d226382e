/*
 * Converts Feature to and from a JSON object whose only recognised key is "title". Other keys are
 * skipped, and the title must be both present and non-null.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class FeatureJsonAdapter(moshi: Moshi) : JsonAdapter<Feature>() {

    private val options = JsonReader.Options.of("title")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * If "title" appears more than once, the last value is kept. Any key other than "title" is
     * skipped with its value.
     */
    override fun fromJson(reader: JsonReader): Feature? {
        reader.beginObject()

        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for title throws immediately, which is reported differently from a
                // key that is absent altogether.
                0 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
            }
        }
        reader.endObject()
        // A missing title throws a missing-property error naming the key, so a Feature is never
        // built without one.
        return Feature(title ?: throw Util.missingProperty("title", "title", reader))
    }

    /**
     * A null Feature throws instead of being written. Otherwise the title is written as the
     * object's only key.
     */
    override fun toJson(writer: JsonWriter, value: Feature?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Feature)"
}
