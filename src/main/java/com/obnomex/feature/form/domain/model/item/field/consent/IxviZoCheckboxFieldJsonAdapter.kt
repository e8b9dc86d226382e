/*
 * Converts IxviZoCheckboxField to and from a JSON object with Moshi. Property names are matched
 * through a prebuilt options table, and each value is handed to an adapter for its type. fromJson
 * collects values into nullable locals and skips unknown names. It throws on an explicit null or a
 * missing key for every property except errorMessage, which may be null or absent, and invert,
 * which may be absent. A bitmask records whether invert was read. If it was, the public
 * constructor is used; if not, a cached reflective default-arguments constructor lets invert fall
 * back to false.
 */
package com.obnomex.feature.form.domain.model.item.field.consent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType
import java.lang.reflect.Constructor

class IxviZoCheckboxFieldJsonAdapter (
    moshi: Moshi
) : JsonAdapter<IxviZoCheckboxField>() {
    /**
     * selectName returns the position of the matched name in this list, so the order here must
     * match branches 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("title", "mandatory", "errorMessage", "defaultValue",
            "invert", "consentType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "mandatory")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")
    private val consentTypeAdapter: JsonAdapter<ConsentType> = moshi.adapter(ConsentType::class.java,
            emptySet(), "consentType")
    @Volatile
    private var constructorRef: Constructor<IxviZoCheckboxField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IxviZoCheckboxField)"

    override fun fromJson(reader: JsonReader): IxviZoCheckboxField {
        var title: String? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var defaultValue: Boolean? = null
        var invert: Boolean = false
        var consentType: ConsentType? = null
        // Bit 4 is cleared once "invert" was read, otherwise its default is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, which sends it to the skip branch.
            when (reader.selectName(options)) {
                // A JSON null for a non-null property throws a JsonDataException that names the
                // property and the reader's path.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                1 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
                        "mandatory", reader)
                // No null check here: a JSON null or an absent key both leave errorMessage null.
                2 -> errorMessage = nullableStringAdapter.fromJson(reader)
                3 -> defaultValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultValue",
                        "defaultValue", reader)
                4 -> {
                    invert = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invert",
                            "invert", reader)
                    // Clears bit 16, so mask0 goes from -1 to -17.
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> consentType = consentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consentType",
                        "consentType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // (1 shl 4).inv() is -17, so this branch runs only when invert was present and every
        // argument can be passed directly.
        if (mask0 == (1 shl 4).inv()) {
            return IxviZoCheckboxField(title ?: throw Util.missingProperty("title", "title", reader),
                    mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader), errorMessage,
                    defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
                    invert, consentType ?: throw Util.missingProperty("consentType", "consentType", reader))
        } else {
            // Use the synthetic default-arguments constructor so that missing values take their defaults
            val localConstructor: Constructor<IxviZoCheckboxField> = this.constructorRef
                    ?: IxviZoCheckboxField::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, ConsentType::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the synthetic constructor's layout: the six properties, then mask0,
            // then null for the marker parameter. With bit 4 still set, invert takes its default
            // false, and the local invert is also false at this point.
            return localConstructor.newInstance(
                    title ?: throw Util.missingProperty("title", "title", reader),
                    mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                    errorMessage,
                    defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
                    invert,
                    consentType ?: throw Util.missingProperty("consentType", "consentType", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IxviZoCheckboxField?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all six properties under the same names that fromJson matches, so output from
        // toJson reads back into an equal object.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("defaultValue")
        booleanAdapter.toJson(writer, value.defaultValue)
        writer.name("invert")
        booleanAdapter.toJson(writer, value.invert)
        writer.name("consentType")
        consentTypeAdapter.toJson(writer, value.consentType)
        writer.endObject()
    }
}
