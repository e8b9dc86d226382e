/*
 * Reads and writes a NavigationGroup as a JSON object holding a type string and an entries list,
 * both required. Entries are decoded one element at a time through the NavigationEntry adapter
 * obtained from Moshi, so a group's JSON nests full entries, which may themselves carry further
 * groups.
 */
package com.obnomex.component.layout.model.navigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** [JsonAdapter] for [NavigationGroup]. */
class NavigationGroupJsonAdapter(moshi: Moshi) : JsonAdapter<NavigationGroup>() {
    /**
     * Index 0 fills type and index 1 fills entries; the branch numbers in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "entries")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val entriesAdapter: JsonAdapter<List<NavigationEntry>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NavigationEntry::class.java), emptySet(), "entries")

    /**
     * A null value for either key fails at once, and a missing key fails after the object is
     * closed. An empty entries array is accepted as an empty list, and a duplicate key keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): NavigationGroup {
        reader.beginObject()
        var type: String? = null
        var entries: List<NavigationEntry>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    entries = entriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entries", "entries", reader)
                }
                -1 -> {
                    // selectName returning -1 does not consume the unknown name, so skipName is
                    // needed before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (entries == null) {
            throw Util.missingProperty("entries", "entries", reader)
        }
        return NavigationGroup(
            type = type,
            entries = entries
        )
    }

    /**
     * Writes type and then entries; a null group is refused and needs the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: NavigationGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("entries")
        entriesAdapter.toJson(writer, value_.entries)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NavigationGroup)"
    }
}
