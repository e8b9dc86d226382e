/*
 * Converts CheckboxProfileField objects to and from JSON with eight keys, using Moshi adapters
 * fetched once per adapter instance. fromJson collects keys in any order, skips unknown ones, and
 * records in mask0 which of the three defaulted properties (extraTitle, invert and value) were
 * present. If all three were present, the primary constructor builds the object. Otherwise the
 * defaults constructor, found by reflection and cached, fills the missing ones with the class
 * defaults, including value defaulting to defaultValue. toJson writes all eight properties under
 * the same names.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CheckboxProfileFieldJsonAdapter(moshi: Moshi) : JsonAdapter<CheckboxProfileField>() {

    /**
     * Index positions match the when branches in fromJson; any other key yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("title", "mandatory", "errorMessage", "storage", "extraTitle", "defaultValue",
            "invert", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "mandatory")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Nested storage objects go to whatever adapter Moshi supplies for StorageInfo.
     */
    private val storageAdapter: JsonAdapter<StorageInfo> = moshi.adapter<StorageInfo>(StorageInfo::class.java,
        emptySet(), "storage")

    /**
     * Boxed Boolean type so an explicit JSON null for value is accepted.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<CheckboxProfileField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CheckboxProfileField)"

    override fun fromJson(reader: JsonReader): CheckboxProfileField {
        var title: String? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var storage: StorageInfo? = null
        var extraTitle: String? = null
        var defaultValue: Boolean? = null
        // Starts as false so the fast-path cast and the defaults-constructor placeholder are never
        // null.
        var invert: Boolean? = false
        var value: Boolean? = null
        // Bits to clear: extraTitle is parameter 4 (0x10), invert parameter 6 (0x40), value
        // parameter 7 (0x80).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mandatory",
                            "mandatory", reader)
                }
                2 -> errorMessage = nullableStringAdapter.fromJson(reader)
                3 -> {
                    // Explicit null for a required key fails at once with unexpectedNull; a
                    // missing key is caught later by missingProperty.
                    storage = storageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("storage", "storage",
                            reader)
                }
                4 -> {
                    extraTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    defaultValue = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("defaultValue",
                            "defaultValue", reader)
                }
                6 -> {
                    invert = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invert", "invert",
                            reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    // The bit is cleared even for a JSON null, so an explicit "value": null yields
                    // null, whereas an absent key lets the constructor default value to
                    // defaultValue.
                    value = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used directly.
        return if (mask0 == 0xffffff2f.toInt()) {
            CheckboxProfileField(
                title = title ?: throw Util.missingProperty("title",
                    "title", reader),
                mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                errorMessage = errorMessage,
                storage = storage ?: throw Util.missingProperty("storage", "storage", reader),
                extraTitle = extraTitle,
                defaultValue = defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
                invert = invert as Boolean,
                value = value
            )
        } else {
            // Parameter types mirror the primary constructor, followed by the Int mask and the
            // marker class; the marker argument is passed as null.
            val localConstructor: Constructor<CheckboxProfileField> =
                this.constructorRef ?: CheckboxProfileField::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.java, String::class.java,
                    StorageInfo::class.java, String::class.java, Boolean::class.java,
                    Boolean::class.java, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // Placeholders for unset defaulted parameters are ignored because their mask bits
            // remain set.
            localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                errorMessage,
                storage ?: throw Util.missingProperty("storage", "storage", reader),
                extraTitle,
                defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
                invert,
                value,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CheckboxProfileField?) {
        // Non-null contract: wrap with nullSafe() to write a null field.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order follows declaration order; null values are written or dropped according to the
        // writer's serializeNulls setting.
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
}
