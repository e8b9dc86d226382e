/*
 * Converts EmailInputField objects to and from JSON objects with the keys title, mandatory and
 * value, using one delegate adapter per key taken from the supplied Moshi instance. fromJson reads
 * the keys in any order into locals, skips unknown keys and lets a repeated key overwrite the
 * earlier one. It then checks the required keys and builds the object. If value was present it
 * uses the ordinary constructor; otherwise it uses a defaults constructor found by reflection and
 * cached in constructorRef. toJson writes the three keys back in a fixed order.
 */
package com.obnomex.feature.form.domain.model.item.field

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class EmailInputFieldJsonAdapter(moshi: Moshi) : JsonAdapter<EmailInputField>() {
    private val options = JsonReader.Options.of(
        "title", "mandatory", "value"
    )

    private val titleAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "title"
    )

    private val mandatoryAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType, emptySet(), "mandatory"
    )

    private val valueAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "value"
    )

    @Volatile
    private var constructorRef: Constructor<EmailInputField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EmailInputField)"

    override fun fromJson(reader: JsonReader): EmailInputField {
        var title: String? = null
        var mandatory: Boolean? = null
        var value: String? = null
        // Bit mask for parameters that have defaults: it starts with every bit set (-1), and a bit
        // is cleared when its key is read; only bit 2, for the third constructor parameter value,
        // is ever cleared here.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its whole
                    // value are skipped to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for title fails at once with the key's path, while a
                // missing title fails only after the whole object is read.
                0 -> title = titleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                1 -> mandatory = mandatoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "mandatory", "mandatory", reader
                    )
                2 -> {
                    // An explicit JSON null counts as present: it still clears the bit and is
                    // passed on as null.
                    value = valueAdapter.fromJson(reader)
                    // 0xfffffffb is -1 with bit 2 (value 4) cleared.
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        // Required keys are checked only after endObject, so a missing key is reported once the
        // whole object has been consumed.
        reader.endObject()
        // The mask equals 0xfffffffb only if value was read, so every defaulted parameter has an
        // explicit argument and the normal constructor is enough; otherwise the mask is still -1.
        if (mask == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EmailInputField(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                mandatory = mandatory ?: throw Util.missingProperty(
                    "mandatory",
                    "mandatory",
                    reader
                ),
                value = value
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: EmailInputField::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The synthetic constructor gets the mask and a null marker after the declared
            // arguments, and it uses the declared default for each parameter whose bit is still
            // set.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory",
                    reader), value, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EmailInputField?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value.mandatory)
        writer.name("value")
        // A null value goes through the nullable string adapter as JSON null, and the writer's
        // serializeNulls setting decides whether the pair is kept.
        valueAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
