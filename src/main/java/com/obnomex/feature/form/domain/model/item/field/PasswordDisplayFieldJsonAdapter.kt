/*
 * Converts PasswordDisplayField to and from a JSON object whose only recognised key is title.
 * fromJson reads keys until the object ends, keeps the last title seen, and requires one non-null
 * title. toJson writes just that key.
 */
package com.obnomex.feature.form.domain.model.item.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PasswordDisplayFieldJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordDisplayField>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    override fun fromJson(reader: JsonReader): PasswordDisplayField {
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is the only possible match, since options lists title alone.
            when (reader.selectName(options)) {
                0 -> {
                    title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input such as {} the title stays null, and the missing-property error is thrown
        // here, after endObject.
        return PasswordDisplayField(
            title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PasswordDisplayField?) {
        // The adapter never emits a JSON null for the whole object, so callers holding a nullable
        // value wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PasswordDisplayField)"
    }
}
