/*
 * Converts DateOfBirthProfileField to and from a JSON object with the keys "title" and
 * "mandatory", using adapters from Moshi. Writing emits both keys in a fixed order. Reading
 * accepts the keys in any order and skips unknown keys. It builds the field only after the whole
 * object has been consumed.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [DateOfBirthProfileField].
 */
internal class DateOfBirthProfileFieldJsonAdapter(moshi: Moshi) : JsonAdapter<DateOfBirthProfileField>() {

    /**
     * The index of each key here is its branch number in fromJson: 0 is "title" and 1 is
     * "mandatory".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "mandatory")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "mandatory")

    override fun toJson(writer: JsonWriter, value: DateOfBirthProfileField?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value.mandatory)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DateOfBirthProfileField {
        reader.beginObject()
        var title: String? = null
        var mandatory: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull, while an absent key is
                // caught only after the loop by missingProperty.
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are missing, "title" is the one reported, because its check runs first.
        return DateOfBirthProfileField(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DateOfBirthProfileField)"
    }
}
