/*
 * Converts a TextInputProfileField to and from a JSON object with seven keys, passing each value
 * to an adapter taken from the Moshi instance at construction. fromJson collects the keys in any
 * order into nullable locals and records in a bit mask whether the defaulted "value" key appeared.
 * It then builds the object through either the plain constructor or a defaults constructor found
 * by reflection and cached in a volatile field. toJson writes the same keys in a fixed order, and
 * the String? adapter is shared by errorMessage, value and regex.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import com.obnomex.feature.form.domain.annotation.IntInputType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class TextInputProfileFieldJsonAdapter(moshi: Moshi) : JsonAdapter<TextInputProfileField>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list means renumbering the when branches.
     */
    private val options = JsonReader.Options.of(
            "title",
            "mandatory",
            "errorMessage",
            "storage",
            "value",
            "inputType",
            "regex")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "mandatory")

    private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val storageAdapter: JsonAdapter<StorageInfo> = moshi.adapter(StorageInfo::class.java, emptySet(), "storage")

    /**
     * The IntInputType qualifier makes Moshi pick the adapter registered for that annotation
     * instead of the plain Int adapter.
     */
    private val inputTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            setOf(IntInputType()), "inputType")

    /**
     * Caches the defaults constructor after its first lookup. It is volatile so a reference stored
     * by one thread is visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TextInputProfileField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TextInputProfileField)"

    override fun fromJson(reader: JsonReader): TextInputProfileField {
        reader.beginObject()
        // A set bit asks the defaults constructor to use the default for the parameter at that
        // index; starting at -1 means every bit is set until a key is read.
        var mask0 = -1
        var title: String? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var storage: StorageInfo? = null
        var value: String? = null
        var inputType: Int? = null
        var regex: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unknown name, so the name is skipped
                    // explicitly before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null property fails here, while an absent key
                // fails only after the object has ended.
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
                        "mandatory", reader)
                2 -> errorMessage = errorMessageAdapter.fromJson(reader)
                3 -> storage = storageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storage",
                        "storage", reader)
                4 -> {
                    value = errorMessageAdapter.fromJson(reader)
                    // Clears bit 4, the index of value; -1 with 0x10 cleared is -17, which is what
                    // the check after the loop looks for.
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> inputType = inputTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inputType",
                        "inputType", reader)
                6 -> regex = errorMessageAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only "value" has a default; when it was read, the primary constructor can be used directly
        if (mask0 == -17) {
            return TextInputProfileField(
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                    errorMessage = errorMessage,
                    storage = storage ?: throw Util.missingProperty("storage", "storage", reader),
                    value = value,
                    inputType = inputType ?: throw Util.missingProperty("inputType", "inputType", reader),
                    regex = regex
            )
        }
        // The parameter list matches the seven properties, followed by the mask int and the marker
        // parameter that Kotlin adds to a constructor with default arguments.
        val localConstructor = constructorRef ?: TextInputProfileField::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, StorageInfo::class.java,
                String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // With mask0 still -1, bit 4 is set and value takes its default; the final null fills the
        // marker slot.
        return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                errorMessage,
                storage ?: throw Util.missingProperty("storage", "storage", reader),
                value,
                inputType ?: throw Util.missingProperty("inputType", "inputType", reader),
                regex,
                mask0,
                null
        )
    }

    /**
     * Writes all seven keys in a fixed order; a null root value is rejected unless the adapter is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: TextInputProfileField?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value.mandatory)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.name("storage")
        storageAdapter.toJson(writer, value.storage)
        writer.name("value")
        errorMessageAdapter.toJson(writer, value.value)
        writer.name("inputType")
        inputTypeAdapter.toJson(writer, value.inputType)
        writer.name("regex")
        errorMessageAdapter.toJson(writer, value.regex)
        writer.endObject()
    }
}
