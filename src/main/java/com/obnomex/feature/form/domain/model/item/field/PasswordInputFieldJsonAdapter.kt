/*
 * Reads and writes PasswordInputField as a JSON object with title, mandatory, errorMessage and
 * value. Because value has a default in the data class, fromJson records in a bit mask whether
 * that key appeared. When it did, the public constructor is called. Otherwise a constructor that
 * takes the mask plus a marker is found by reflection, cached, and left to apply the default.
 * title and mandatory are required and may not be null.
 */
package com.obnomex.feature.form.domain.model.item.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PasswordInputFieldJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordInputField>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "mandatory", "errorMessage", "value")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "mandatory"
    )

    private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "errorMessage"
    )

    /**
     * Volatile so that a constructor cached by one thread is seen by the others. Two threads may
     * both look it up, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<PasswordInputField>? = null

    override fun fromJson(reader: JsonReader): PasswordInputField {
        var title: String? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var value: String? = null
        // A bit still set marks a parameter whose default value the constructor has to apply.
        var mask0 = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                }
                2 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                }
                3 -> {
                    value = errorMessageAdapter.fromJson(reader)
                    // Clears bit 3, the fourth constructor parameter, so the JSON value is used,
                    // even when it is null, instead of the default.
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: the mask starts as all ones, and reading value clears bit 3, giving 0xFFFFFFF7.
        // Only that case takes the direct call.
        if (mask0 == 0xFFFFFFF7.toInt()) {
            return PasswordInputField(
                title ?: throw Util.missingProperty("title", "title", reader),
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                errorMessage,
                value
            )
        } else {
            // Its parameters are the four properties, the Int mask and the marker type.
            val localConstructor: Constructor<PasswordInputField> = this.constructorRef
                ?: PasswordInputField::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter. The missing-property checks run while
            // the arguments are evaluated, before any instance is made.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                errorMessage,
                value,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PasswordInputField?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value_.mandatory)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.name("value")
        // value is written even when null. If the writer drops nulls, reading the output back
        // takes the default path, which yields the same null.
        errorMessageAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PasswordInputField)"
    }
}
