/*
 * Converts ConfirmationCheckboxField to and from JSON objects keyed by title, errorMessage, value
 * and defaultValue. fromJson collects each key into a nullable local, checks the required ones
 * after the object closes, and picks a constructor depending on whether value appeared. toJson
 * writes the four keys in the same order as options. The index of each name in options must match
 * its when branch.
 */
package com.obnomex.feature.form.domain.model.item.field

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfirmationCheckboxFieldJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConfirmationCheckboxField>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "errorMessage", "value", "defaultValue")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Uses the boxed Boolean type, so a JSON null for value reads as null instead of failing,
     * unlike defaultValue below.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "value")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "defaultValue")

    /**
     * Caches the default-aware constructor found by reflection so the lookup is not repeated on
     * later reads that lack a value key.
     */
    @Volatile
    private var constructorRef: Constructor<ConfirmationCheckboxField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ConfirmationCheckboxField)"

    override fun fromJson(reader: JsonReader): ConfirmationCheckboxField {
        var title: String? = null
        var errorMessage: String? = null
        var value: Boolean? = null
        var defaultValue: Boolean? = null
        // All bits are set; only bit 2, which stands for value as the third constructor parameter,
        // is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped along with their values, and a repeated key
            // keeps the last value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // title and defaultValue throw on an explicit JSON null, while errorMessage and
                // value accept it.
                0 ->
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> errorMessage = nullableStringAdapter.fromJson(reader)
                2 -> {
                    value = nullableBooleanAdapter.fromJson(reader)
                    // value was present: clear its bit so its default is not applied
                    mask = mask and 0x4.inv()
                }
                3 ->
                    defaultValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("defaultValue", "defaultValue", reader)
            }
        }
        reader.endObject()
        // Clearing bit 2 in -1 gives 0xfffffffb, so value was read and the primary constructor
        // receives every argument directly.
        if (mask == 0xfffffffb.toInt()) {
            return ConfirmationCheckboxField(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                errorMessage = errorMessage,
                value = value,
                defaultValue =
                    defaultValue
                        ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
            )
        } else {
            // value was absent, so bit 2 remains set and the default-argument constructor
            // substitutes the declared default null. The parameter types must match the primary
            // constructor, followed by the mask int and the DefaultConstructorMarker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ConfirmationCheckboxField> =
                this.constructorRef ?: ConfirmationCheckboxField::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                errorMessage,
                value,
                defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
                mask, // Mask 0
                null, // Default constructor marker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ConfirmationCheckboxField?,
    ) {
        // Only non-null objects are written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written through the adapter matching its nullability, so a null value
        // or errorMessage reaches the writer as a JSON null.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("value")
        nullableBooleanAdapter.toJson(writer, value.value)
        writer.name("defaultValue")
        booleanAdapter.toJson(writer, value.defaultValue)
        writer.endObject()
    }
}
