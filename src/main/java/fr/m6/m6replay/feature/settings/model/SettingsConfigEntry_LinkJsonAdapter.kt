/*
 * Reads and writes SettingsConfigEntry.Link as a JSON object with the keys url and openInApp.
 * fromJson starts openInAppInteger at 0, so an absent openInApp gives 0 while url stays required.
 * The derived openInApp Boolean is neither read nor written here, because the Link constructor
 * computes it from the integer.
 */
package fr.m6.m6replay.feature.settings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SettingsConfigEntry_LinkJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsConfigEntry.Link>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "openInApp")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "openInAppInteger")

    override fun fromJson(reader: JsonReader): SettingsConfigEntry.Link {
        var url: String? = null
        // Starting at 0 matches the constructor default: for example {"url":"x"} builds Link("x",
        // 0), so openInApp is false.
        var openInAppInteger: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                // An explicit null here throws instead of falling back to 0; only a missing key
                // gets the default.
                1 -> openInAppInteger =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "openInAppInteger",
                        "openInApp",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The !! cannot fail, because the local starts at 0 and is only ever reassigned to
        // non-null values.
        return SettingsConfigEntry.Link(
            url ?: throw Util.missingProperty("url", "url", reader),
            openInAppInteger!!
        )
    }

    override fun toJson(writer: JsonWriter, value: SettingsConfigEntry.Link?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("openInApp")
        // Writes the raw integer, so a value such as 2 round-trips unchanged even though openInApp
        // treats it as false.
        intAdapter.toJson(writer, value.openInAppInteger)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SettingsConfigEntry.Link)"

}
