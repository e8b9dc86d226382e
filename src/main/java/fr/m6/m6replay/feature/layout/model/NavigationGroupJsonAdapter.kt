/*
 * Reads and writes NavigationGroup as a JSON object with the keys "type" and "entries", delegating
 * the entry list to a Moshi list adapter for NavigationEntry. Both keys are required. fromJson
 * fails on an explicit null at once, and on a missing key after the object closes. Unknown keys
 * are skipped.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NavigationGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NavigationGroup>() {

    /**
     * Position 0 maps to type and position 1 to entries in the when inside fromJson, so the two
     * must change together.
     */
    private val options = JsonReader.Options.of(
        "type",
        "entries"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "type"
    )

    private val listOfNavigationEntryAdapter = moshi.adapter<List<NavigationEntry>>(
        Types.newParameterizedType(
            List::class.java,
            NavigationEntry::class.java
        ),
        emptySet(),
        "entries"
    )

    override fun fromJson(reader: JsonReader): NavigationGroup {
        var type: String? = null
        var entries: List<NavigationEntry>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                // An empty array is accepted and gives an empty list; only null or a missing key
                // makes the read fail.
                1 -> entries = listOfNavigationEntryAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "entries",
                    "entries",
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
        // For an object holding only "type", the loop ends with entries still null, so
        // missingProperty is thrown for entries.
        return NavigationGroup(
            type = type ?: throw missingProperty("type", "type", reader),
            entries = entries ?: throw missingProperty("entries", "entries", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NavigationGroup?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, type first and then entries.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("entries")
        listOfNavigationEntryAdapter.toJson(writer, value.entries)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NavigationGroup").append(')')
    }
}
