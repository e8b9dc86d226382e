/*
 * Maps a JSON object with one required string key, "section", to Target.App.Services and back,
 * using Moshi's streaming reader and writer. Reading collects the value while it scans the keys,
 * so unknown keys in any order are tolerated, and builds the model only after the object is
 * closed.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Target_App_ServicesJsonAdapter(moshi: Moshi) : JsonAdapter<Target.App.Services>() {
    private val options: JsonReader.Options = JsonReader.Options.of("section")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "section")

    override fun fromJson(reader: JsonReader): Target.App.Services {
        var section: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while a missing key fails
                // later at construction with missingProperty. A repeated key keeps its last value.
                0 -> section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", "section", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // key, e.g. {"x":[1,2],"section":"a"} still yields section "a".
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Target.App.Services(
            section ?: throw Util.missingProperty("section", "section", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.Services?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("section")
        stringAdapter.toJson(writer, value.section)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Target.App.Services)"
    }
}
