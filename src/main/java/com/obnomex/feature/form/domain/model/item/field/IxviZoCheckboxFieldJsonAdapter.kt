/*
 * Converts IxviZoCheckboxField to and from JSON objects with Moshi. fromJson matches keys against
 * a fixed options table and gathers values in nullable locals before building the field. toJson
 * writes the six properties in a fixed order. Explicit nulls and missing required keys throw, and
 * unknown keys are skipped. A missing invert falls back to the constructor default through a
 * reflective defaults constructor that is cached in constructorRef.
 */
package com.obnomex.feature.form.domain.model.item.field

import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IxviZoCheckboxFieldJsonAdapter(moshi: Moshi) : JsonAdapter<IxviZoCheckboxField>() {
    /**
     * Positions here must match the branches in fromJson, so title is 0 and consentType is 5.
     */
    private val options = JsonReader.Options.of("title", "mandatory",
            "errorMessage", "defaultValue", "invert", "consentType")
    private val titleAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    /**
     * mandatory, defaultValue and invert all share this one Boolean adapter.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "mandatory")
    private val errorMessageAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")
    private val consentTypeAdapter = moshi.adapter<ConsentType>(ConsentType::class.java, emptySet(), "consentType")

    /**
     * Volatile so that a constructor found on one thread is visible to others; if two threads
     * race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<IxviZoCheckboxField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IxviZoCheckboxField)"

    override fun fromJson(reader: JsonReader): IxviZoCheckboxField {
        var title: String? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var defaultValue: Boolean? = null
        // The default is chosen by the mask0 bit, not by this starting false.
        var invert: Boolean? = false
        var consentType: ConsentType? = null
        // All bits start set, and bit 4 (0x10) still set means invert was not read, so the
        // constructor default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping both the key and its whole value, however nested, keeps the reader
                    // on the next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key throws here, before the missing-key
                    // checks below.
                    title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                1 -> {
                    mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
                            "mandatory", reader)
                }
                // errorMessage may be null or absent and is passed on unchanged.
                2 -> errorMessage = errorMessageAdapter.fromJson(reader)
                3 -> {
                    defaultValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultValue",
                            "defaultValue", reader)
                }
                4 -> {
                    invert = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invert",
                            "invert", reader)
                    // Clears bit 4, so -1 becomes 0xffffffef and marks invert as supplied.
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    consentType = consentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consentType",
                            "consentType", reader)
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xffffffef only when invert was read, so the plain constructor can take
        // every value.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return IxviZoCheckboxField(
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory",
                            reader),
                    errorMessage = errorMessage,
                    defaultValue = defaultValue ?: throw Util.missingProperty("defaultValue",
                            "defaultValue", reader),
                    invert = invert as Boolean,
                    consentType = consentType ?: throw Util.missingProperty("consentType",
                            "consentType", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructorRef = this.constructorRef ?:
            IxviZoCheckboxField::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    ConsentType::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Arguments follow the synthetic signature: the six properties, then the mask naming
            // which to default, then a null marker.
            return constructorRef.newInstance(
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
            // A null value is refused, so callers that need null output must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.name("defaultValue")
        booleanAdapter.toJson(writer, value.defaultValue)
        writer.name("invert")
        booleanAdapter.toJson(writer, value.invert)
        writer.name("consentType")
        consentTypeAdapter.toJson(writer, value.consentType)
        writer.endObject()
    }
}
