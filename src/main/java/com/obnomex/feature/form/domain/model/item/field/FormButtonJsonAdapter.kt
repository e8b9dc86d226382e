/*
 * Reads and writes FormButton as a JSON object with title, description, style and action keys,
 * handing each value to an adapter obtained from Moshi. No FormButton parameter has a default, so
 * fromJson needs no bit mask or reflection. It collects keys in any order, skips unknown ones,
 * lets a repeated key overwrite the earlier one, and then calls the constructor once. toJson
 * always emits all four keys in declaration order.
 */
package com.obnomex.feature.form.domain.model.item.field

import com.squareup.moshi.internal.Util
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FormButtonJsonAdapter(moshi: Moshi) : JsonAdapter<FormButton>() {
    private val options = JsonReader.Options.of(
        "title", "description", "style", "action"
    )

    private val titleAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "title"
    )

    private val descriptionAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "description"
    )

    private val styleAdapter = moshi.adapter<FormButtonStyle>(
        FormButtonStyle::class.java, emptySet(), "style"
    )

    private val actionAdapter = moshi.adapter<FormButtonAction>(
        FormButtonAction::class.java, emptySet(), "action"
    )

    override fun toString(): String = "GeneratedJsonAdapter(FormButton)"

    override fun fromJson(reader: JsonReader): FormButton {
        var title: String? = null
        var description: String? = null
        var style: FormButtonStyle? = null
        var action: FormButtonAction? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unmatched name is left unconsumed by selectName, so it and its value are
                    // skipped explicitly.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = titleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                // description is the only optional key: a JSON null and an absent key both leave
                // it null, with no error.
                1 -> description = descriptionAdapter.fromJson(reader)
                2 -> style = styleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "style", "style", reader
                    )
                // style and action are decoded by whatever adapters the Moshi instance provides
                // for those types; a null result from either is rejected here.
                3 -> action = actionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "action", "action", reader
                    )
            }
        }
        // Missing-property errors are raised after the object is closed. Arguments are evaluated
        // in the order title, style, action, so only the first missing one is reported.
        reader.endObject()
        return FormButton(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description,
            style = style ?: throw Util.missingProperty("style", "style", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FormButton?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("description")
        // A null description is written as JSON null through the nullable string adapter, and the
        // writer's serializeNulls setting decides whether the pair appears.
        descriptionAdapter.toJson(writer, value.description)
        writer.name("style")
        styleAdapter.toJson(writer, value.style)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}
