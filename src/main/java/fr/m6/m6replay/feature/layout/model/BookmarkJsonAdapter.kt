/*
 * Reads and writes Bookmark values as JSON objects with Moshi. fromJson collects id, type, state
 * and analytics into nullable locals, skips unknown keys, and builds the Bookmark after the object
 * closes. toJson writes the four names back in the same order. id, type and state must be present
 * and non-null, while analytics may be absent or null.
 */
package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<Bookmark>() {
    public override fun toString(): String {
        return "GeneratedJsonAdapter(Bookmark)"
    }

    /**
     * The index order here matches the when branches in fromJson: id is 0, type 1, state 2 and
     * analytics 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "state",
                                                                    "analytics")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "state")
    private val nullableBagAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(), "analytics")
    public override fun fromJson(reader: JsonReader): Bookmark {
        var id: String? = null
        var type: String? = null
        // state is a nullable Boolean so that a null after the loop marks a missing key rather
        // than defaulting to false.
        var state: Boolean? = null
        var analytics: Bag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes nested values whole, so the loop resumes at the next
                    // name.
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                // A JSON null for state fails here rather than being read as false.
                2 -> {
                    state = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("state", "state", reader)
                }
                3 -> {
                    analytics = nullableBagAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // For example, {"id":"a","type":"b","state":true} yields Bookmark("a", "b", true, null),
        // while leaving out state throws missingProperty for state once the object has been read.
        return Bookmark(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                analytics = analytics)
    }

    public override fun toJson(writer: JsonWriter, value: Bookmark?) {
        // A null Bookmark is rejected; wrapping the adapter with nullSafe() makes it emit JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("state")
        booleanAdapter.toJson(writer, value.state)
        writer.name("analytics")
        nullableBagAdapter.toJson(writer, value.analytics)
        writer.endObject()
    }
}
