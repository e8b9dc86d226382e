/*
 * Reads and writes NotificationSwitchField as a JSON object with the keys title and extraTitle.
 * These are the only properties it touches, so the switch value is neither read nor written.
 * fromJson gathers the keys in any order into locals, then builds the field once the object
 * closes. toJson writes both keys in a fixed order.
 */
package com.obnomex.feature.form.domain.model.item.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationSwitchFieldJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationSwitchField>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "extraTitle")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    private val extraTitleAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "extraTitle"
    )

    override fun fromJson(reader: JsonReader): NotificationSwitchField {
        var title: String? = null
        var extraTitle: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so 0 is title and 1 is extraTitle. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null title fails here at once, while an absent title fails only
                    // after the object ends.
                    title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    extraTitle = extraTitleAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationSwitchField(
            title ?: throw Util.missingProperty("title", "title", reader),
            extraTitle
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationSwitchField?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("extraTitle")
        // A null extraTitle is passed to the writer as a null value.
        extraTitleAdapter.toJson(writer, value_.extraTitle)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NotificationSwitchField)"
    }
}
