/*
 * Converts CodeInputField to and from JSON objects keyed by its six property names. Reading puts
 * each recognised key into a nullable local and skips unknown keys. After the object closes, it
 * builds the field with the plain constructor, or with a default-aware constructor found by
 * reflection and cached in a field when the value key was absent. Writing emits all six keys in a
 * fixed order. The names in options must stay in the same order as the when branches in fromJson,
 * because selectName returns the index into that list.
 */
package com.obnomex.feature.form.domain.model.item.field

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CodeInputFieldJsonAdapter(moshi: Moshi) : JsonAdapter<CodeInputField>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("codeSize", "forbiddenChars", "title", "value", "errorMessage", "mandatory")
    /**
     * There is one delegate adapter per property type, and the String adapter serves both
     * forbiddenChars and title.
     */
    private val codeSizeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "codeSize")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "forbiddenChars")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "value")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mandatory")

    @Volatile
    private var constructorRef: Constructor<CodeInputField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CodeInputField)"

    override fun fromJson(reader: JsonReader): CodeInputField {
        var codeSize: Int? = null
        var forbiddenChars: String? = null
        var title: String? = null
        var value: String? = null
        var errorMessage: String? = null
        var mandatory: Boolean? = null
        // Starts with every bit set, meaning every defaultable parameter would take its default;
        // only bit 3, which stands for value as the fourth parameter, is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for an unrecognised name, which is
            // then skipped together with its value. A repeated key overwrites the value read
            // earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a non-nullable property fails here at once with unexpectedNull,
                // while a missing key is only detected after the object ends.
                0 ->
                    codeSize =
                        codeSizeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("codeSize", "codeSize", reader)
                1 ->
                    forbiddenChars =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("forbiddenChars", "forbiddenChars", reader)
                2 ->
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    // value was present: clear its bit so its default is not applied
                    mask = mask and 0x8.inv()
                }
                4 ->
                    errorMessage = nullableStringAdapter.fromJson(reader)
                5 ->
                    mandatory =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
            }
        }
        reader.endObject()
        // Clearing bit 3 in -1 gives 0xfffffff7, so this branch means value was present and every
        // argument can be passed to the constructor directly.
        if (mask == 0xfffffff7.toInt()) {
            return CodeInputField(
                codeSize = codeSize ?: throw Util.missingProperty("codeSize", "codeSize", reader),
                forbiddenChars =
                    forbiddenChars
                        ?: throw Util.missingProperty("forbiddenChars", "forbiddenChars", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                value = value,
                errorMessage = errorMessage,
                mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            )
        } else {
            // Reached when value was absent: bit 3 is still set, which tells Kotlin's
            // default-argument constructor to use the declared default null for value. The
            // parameter list must match the primary constructor, followed by the mask int and the
            // DefaultConstructorMarker slot, which is filled with null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CodeInputField> =
                this.constructorRef ?: CodeInputField::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                codeSize ?: throw Util.missingProperty("codeSize", "codeSize", reader),
                forbiddenChars ?: throw Util.missingProperty("forbiddenChars", "forbiddenChars", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                value,
                errorMessage,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                mask, // Mask 0
                null, // Default constructor marker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: CodeInputField?,
    ) {
        // This adapter writes only non-null objects.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options. The nullable value and errorMessage go
        // through the nullable adapter, so a null is handed to the writer rather than rejected.
        writer.beginObject()
        writer.name("codeSize")
        codeSizeAdapter.toJson(writer, value.codeSize)
        writer.name("forbiddenChars")
        stringAdapter.toJson(writer, value.forbiddenChars)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.endObject()
    }
}
