/*
 * Converts NewsletterSwitchField objects to and from JSON objects with eight keys while reusing
 * four delegate adapters from Moshi. The string adapters also serve extraTitle and path, and the
 * primitive boolean adapter also serves invert and defaultValue. fromJson collects keys in any
 * order and uses a bit mask to track whether the two defaulted parameters, value and invert,
 * appeared. It then calls either the primary constructor or the cached synthetic defaults
 * constructor. title, mandatory, path and defaultValue are required on input, and toJson writes
 * all eight keys in declaration order.
 */
package com.obnomex.feature.form.domain.model.item.field

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * NewsletterSwitchField JSON adapter.
 */
class NewsletterSwitchFieldJsonAdapter(moshi: Moshi) : JsonAdapter<NewsletterSwitchField>() {

    /**
     * JSON property names read by this adapter.
     */
    private val options = JsonReader.Options.of(
        "title", "mandatory", "errorMessage", "value",
        "extraTitle", "invert", "path", "defaultValue"
    )

    /**
     * Title field adapter.
     */
    private val titleAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "title"
    )

    /**
     * Mandatory field adapter.
     */
    private val mandatoryAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType, emptySet(), "mandatory"
    )

    /**
     * Error message field adapter.
     */
    private val errorMessageAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "errorMessage"
    )

    /**
     * Value field adapter.
     */
    private val valueAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaObjectType, emptySet(), "value"
    )

    /**
     * Internal reference used for optimizing the process when encountering
     * default values.
     */
    @Volatile
    private var constructorRef: Constructor<NewsletterSwitchField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NewsletterSwitchField)"

    /**
     * NewsletterSwitchField deserializer.
     */
    override fun fromJson(reader: JsonReader): NewsletterSwitchField {
        var title: String? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var value: Boolean? = null
        var extraTitle: String? = null
        // invert starts as false rather than null, so it is never reported missing; when its key
        // is absent, the still-set mask bit makes the constructor apply its declared default,
        // which is also false.
        var invert: Boolean? = false
        // Bits 3 and 5 match the constructor positions of value and invert; each is cleared when
        // its key is read.
        var mask = -1
        var path: String? = null
        var defaultValue: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = titleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                1 -> mandatory = mandatoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "mandatory", "mandatory", reader
                    )
                // errorMessage is nullable, so both a JSON null and an absent key give null.
                2 -> errorMessage = errorMessageAdapter.fromJson(reader)
                3 -> {
                    value = valueAdapter.fromJson(reader)
                    // Clears bit 3 (value 8); an explicit null value still counts as present.
                    mask = mask and 0xfffffff7.toInt()
                }
                // extraTitle shares the nullable string adapter created for errorMessage.
                4 -> extraTitle = errorMessageAdapter.fromJson(reader)
                5 -> {
                    // invert goes through the primitive boolean adapter, so null is rejected.
                    invert = mandatoryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "invert", "invert", reader
                        )
                    // Clears bit 5 (value 32) once invert has been read.
                    mask = mask and 0xffffffdf.toInt()
                }
                // path reuses the title string adapter and, like title, rejects null.
                6 -> path = titleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "path", "path", reader
                    )
                // defaultValue is required and has no mask bit, because its constructor parameter
                // declares no default.
                7 -> defaultValue = mandatoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "defaultValue", "defaultValue", reader
                    )
            }
        }
        reader.endObject()
        // 0xffffffd7 is -1 with bits 3 and 5 cleared (8 + 32 = 40), so the direct constructor runs
        // only when both value and invert were present. For example, JSON without invert leaves
        // the mask at 0xfffffff7 and takes the reflective branch.
        if (mask == 0xffffffd7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NewsletterSwitchField(
                title = title ?: throw Util.missingProperty(
                    "title",
                    "title", reader
                ),
                mandatory = mandatory ?: throw Util.missingProperty(
                    "mandatory",
                    "mandatory",
                    reader
                ),
                errorMessage = errorMessage,
                value = value,
                extraTitle = extraTitle,
                invert = invert ?: false,
                path = path ?: throw Util.missingProperty(
                    "path",
                    "path", reader
                ),
                defaultValue = defaultValue ?: throw Util.missingProperty(
                    "defaultValue", "defaultValue",
                    reader
                )
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: NewsletterSwitchField::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java,
                Boolean::class.javaObjectType, String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Arguments follow the constructor's declared order, then come the mask and a null
            // marker. Where their bits are still set, the constructor substitutes null for value
            // and false for invert.
            return localConstructor.newInstance(
                title
                    ?: throw Util.missingProperty("title", "title", reader),
                mandatory ?: throw Util.missingProperty(
                    "mandatory",
                    "mandatory", reader
                ),
                errorMessage, value, extraTitle, invert, path
                    ?: throw Util.missingProperty("path", "path", reader),
                defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader), mask, null
            )
        }
    }

    /**
     * NewsletterSwitchField serializer.
     */
    override fun toJson(writer: JsonWriter, value: NewsletterSwitchField?) {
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
        writer.name("value")
        // value uses the nullable boolean adapter, so an unset value is written as JSON null,
        // subject to the writer's serializeNulls setting.
        valueAdapter.toJson(writer, value.value)
        writer.name("extraTitle")
        errorMessageAdapter.toJson(writer, value.extraTitle)
        writer.name("invert")
        // invert and defaultValue are always written, even when they equal their defaults.
        mandatoryAdapter.toJson(writer, value.invert)
        writer.name("path")
        titleAdapter.toJson(writer, value.path)
        writer.name("defaultValue")
        mandatoryAdapter.toJson(writer, value.defaultValue)
        writer.endObject()
    }
}
