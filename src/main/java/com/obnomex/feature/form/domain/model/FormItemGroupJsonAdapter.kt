/*
 * Converts FormItemGroup to and from a JSON object with two required keys, formItems and
 * formItemGroupOrientation. Parsing of the list elements and of the enum is handed to adapters
 * taken from Moshi once, at construction. fromJson fills two nullable locals while walking the
 * keys, then the constructor call turns any field still null into a missingProperty error.
 */
package com.obnomex.feature.form.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FormItemGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FormItemGroup>() {
    /**
     * Positions here match the when branches in fromJson: 0 is formItems and 1 is
     * formItemGroupOrientation.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("formItems", "formItemGroupOrientation")
    /**
     * The list adapter parses each element with whatever adapter Moshi has for FormItem; the last
     * argument names the field in error messages.
     */
    private val formItemsAdapter: JsonAdapter<List<FormItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, FormItem::class.java), emptySet(), "formItems")
    private val formItemGroupOrientationAdapter: JsonAdapter<FormItemGroupOrientation> = moshi.adapter(FormItemGroupOrientation::class.java, emptySet(), "formItemGroupOrientation")
    override fun fromJson(reader: JsonReader): FormItemGroup {
        var formItems: List<FormItem>? = null
        var formItemGroupOrientation: FormItemGroupOrientation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, which is separate from
                    // an absent key, caught after the loop.
                    formItems = formItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formItems", "formItems", reader)
                }
                1 -> formItemGroupOrientation = formItemGroupOrientationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("formItemGroupOrientation", "formItemGroupOrientation", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FormItemGroup(
                formItems = formItems ?: throw Util.missingProperty("formItems", "formItems", reader),
                formItemGroupOrientation = formItemGroupOrientation ?: throw Util.missingProperty("formItemGroupOrientation", "formItemGroupOrientation", reader)
        )
    }

    /**
     * Keys are always written in this fixed order, and a null group throws instead of producing
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: FormItemGroup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("formItems")
        formItemsAdapter.toJson(writer, value.formItems)
        writer.name("formItemGroupOrientation")
        formItemGroupOrientationAdapter.toJson(writer, value.formItemGroupOrientation)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FormItemGroup)"
}
