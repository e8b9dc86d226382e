/*
 * Converts SwitchProfileField to and from a JSON object using Moshi, one delegate adapter per
 * property type. Reading matches each name against a fixed options table and fills local
 * variables. Unknown names are skipped, and missing or null required fields raise Moshi errors.
 * When `invert` or `value` is absent, a bit mask records which defaults the data class should
 * apply, and the Kotlin defaults constructor is called reflectively. Writing emits all eight
 * properties in declaration order.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SwitchProfileFieldJsonAdapter(moshi: Moshi): JsonAdapter<SwitchProfileField>() {

    /**
     * selectName returns the index of a name in this list, so the order here fixes the case
     * numbers 0 to 7 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "mandatory",
        "errorMessage",
        "storage",
        "extraTitle",
        "defaultValue",
        "invert",
        "value"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * This adapter uses the primitive boolean type, so a JSON null makes it return null, which is
     * then turned into an unexpectedNull error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "mandatory")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val storageAdapter: JsonAdapter<StorageInfo> = moshi.adapter(StorageInfo::class.java, emptySet(), "storage")

    /**
     * This adapter uses the boxed Boolean, since `value` may legitimately be null in JSON.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<SwitchProfileField>? = null

    override fun fromJson(reader: JsonReader): SwitchProfileField {
        var title: String? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var storage: StorageInfo? = null
        var extraTitle: String? = null
        var defaultValue: Boolean? = null
        // Starts as false to match the constructor default, though the mask still decides whether
        // that default is applied.
        var invert: Boolean? = false
        var value: Boolean? = null
        // Bit i set means "use the Kotlin default for parameter i". Only bits 6 (`invert`) and 7
        // (`value`) are ever cleared, since they are the only defaulted parameters, and the mask
        // is also passed to the Kotlin constructor as-is.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are ignored, so extra JSON keys do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                }
                2 -> {
                    // A JSON null and an absent key both leave errorMessage null.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    storage = storageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storage", "storage", reader)
                }
                4 -> {
                    extraTitle = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    defaultValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultValue", "defaultValue", reader)
                }
                6 -> {
                    invert = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invert", "invert", reader)
                    // Clearing bit 6 (0x40) marks `invert` as explicitly supplied.
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    value = nullableBooleanAdapter.fromJson(reader)
                    // Clearing bit 7 (0x80) marks `value` as supplied even when it is JSON null,
                    // so an explicit null is kept instead of being replaced by defaultValue.
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // If all arguments are provided
        // we take the default constructor
        if (mask == 0xffffff3f.toInt()) {
            // Both defaulted parameters were present, with mask -1 & ~0x40 & ~0x80 = 0xffffff3f,
            // so the primary constructor is called directly.
            return SwitchProfileField(
                    title ?: throw Util.missingProperty("title", "title", reader),
                    mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                    errorMessage,
                    storage ?: throw Util.missingProperty("storage", "storage", reader),
                    extraTitle,
                    defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
                    invert!!,
                    value)
        }
        // Otherwise, we call up the constructor via reflection
        val localConstructor: Constructor<SwitchProfileField> = this.constructorRef ?:
        SwitchProfileField::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                StorageInfo::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The defaults constructor takes the mask plus a marker argument, passed as null. With
        // `value` absent, bit 7 stays set and the data class fills `value` from `defaultValue`.
        return localConstructor.newInstance(title ?: throw Util.missingProperty("title", "title", reader),
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                errorMessage,
                storage ?: throw Util.missingProperty("storage", "storage", reader),
                extraTitle,
                defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
                invert,
                value,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: SwitchProfileField?) {
        // A null root object is rejected here instead of being written as JSON null.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("storage")
        storageAdapter.toJson(writer, value.storage)
        writer.name("extraTitle")
        nullableStringAdapter.toJson(writer, value.extraTitle)
        writer.name("defaultValue")
        booleanAdapter.toJson(writer, value.defaultValue)
        writer.name("invert")
        booleanAdapter.toJson(writer, value.invert)
        writer.name("value")
        nullableBooleanAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    /**
     * Identifies the adapter by target type in Moshi diagnostics.
     */
    override fun toString() = "GeneratedJsonAdapter(SwitchProfileField)"
}
