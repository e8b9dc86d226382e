/*
 * Reads and writes Bookmark as a JSON object with the keys id, type, state and analytics. One
 * String delegate is shared by id and type, a primitive boolean delegate handles state and a
 * nullable Bag delegate handles analytics. id, type and state are required and must not be JSON
 * null; analytics may be absent or null. Unknown keys are skipped.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookmarkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Bookmark>() {
    val options: JsonReader.Options = JsonReader.Options.of("id",
			"type", "state", "analytics")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "id")

    /**
     * Boolean has a primitive type, so the !! here always succeeds.
     */
    val booleanAdapter: JsonAdapter<Boolean> =
			moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "state")

    val bagAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(), "analytics")

    override fun fromJson(reader: JsonReader): Bookmark {
        var id: String? = null
        var type: String? = null
        // state is held as a nullable Boolean so an absent key can be told apart from false.
        var state: Boolean? = null
        var analytics: Bag? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
						"id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
						"type", reader)
                2 -> state = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
						"state", reader)
                3 -> analytics = bagAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order id, type, state, and the first absent one raises
        // missingProperty.
        return Bookmark(
			id = id ?: throw Util.missingProperty("id", "id", reader),
			type = type ?: throw Util.missingProperty("type", "type", reader),
			state = state ?: throw Util.missingProperty("state", "state", reader),
			analytics = analytics
        )
    }

    /**
     * Keys are written in the same order as options, and analytics is passed on even when null.
     */
    override fun toJson(writer: JsonWriter, value_: Bookmark?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                "nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("state")
        booleanAdapter.toJson(writer, value_.state)
        writer.name("analytics")
        bagAdapter.toJson(writer, value_.analytics)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Bookmark)"
}
