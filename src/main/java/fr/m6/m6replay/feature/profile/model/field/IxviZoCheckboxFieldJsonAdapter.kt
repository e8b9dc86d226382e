/*
 * Converts IxviZoCheckboxField to and from JSON with Moshi. fromJson matches each key against a
 * fixed Options table by index and hands the value to a per-type adapter. It rejects explicit
 * nulls for non-nullable properties, then builds the object through the Kotlin default-argument
 * constructor, so an absent invert key takes the class default. toJson writes all eight
 * constructor properties in declaration order, and value is neither read nor written.
 */
package fr.m6.m6replay.feature.profile.model.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails.Type
import fr.m6.m6replay.feature.profile.model.ProfileScreen

import java.lang.reflect.Constructor
import java.util.EnumSet

class IxviZoCheckboxFieldJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IxviZoCheckboxField>() {
    /**
     * The index of each name here is the branch number in the when of fromJson, so reordering this
     * list without the branches would route values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "extraTitle", "screens", "mandatory", "errorMessage", "defaultValue",
        "invert", "consentType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Shared by extraTitle and errorMessage, both of which may be null in JSON and in the object.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "extraTitle")

    private val enumSetOfProfileScreenAdapter: JsonAdapter<EnumSet<ProfileScreen>> =
        moshi.adapter(Types.newParameterizedType(EnumSet::class.java, ProfileScreen::class.java),
            emptySet(), "screens")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "mandatory")

    private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java,
        emptySet(), "consentType")

    @Volatile
    private var constructorRef: Constructor<IxviZoCheckboxField>? = null

    override fun fromJson(reader: JsonReader): IxviZoCheckboxField {
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var defaultValue: Boolean? = null
        // Starts at false, but it is only a placeholder: while bit 6 of mask0 stays set, the
        // constructor computes the class default and ignores this argument.
        var invert: Boolean? = false
        var consentType: Type? = null
        // With all bits set, every parameter that has a default uses it; clearing a bit marks that
        // argument as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name outside options, and that name is skipped along
            // with its value, so extra keys are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required property throws here, while an absent
                    // key is caught only after the loop by missingProperty.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> extraTitle = nullableStringAdapter.fromJson(reader)
                2 -> {
                    screens = enumSetOfProfileScreenAdapter.fromJson(reader)
                    if (screens == null) {
                        throw Util.unexpectedNull("screens", "screens", reader)
                    }
                }
                3 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                    if (mandatory == null) {
                        throw Util.unexpectedNull("mandatory", "mandatory", reader)
                    }
                }
                4 -> errorMessage = nullableStringAdapter.fromJson(reader)
                5 -> {
                    defaultValue = booleanAdapter.fromJson(reader)
                    if (defaultValue == null) {
                        throw Util.unexpectedNull("defaultValue", "defaultValue", reader)
                    }
                }
                6 -> {
                    invert = booleanAdapter.fromJson(reader)
                    if (invert == null) {
                        throw Util.unexpectedNull("invert", "invert", reader)
                    }
                    // Clears bit 6, the zero-based position of invert among the constructor
                    // parameters. For example, -1 and 0xffffffbf gives -65, so the constructor
                    // uses the parsed value instead of the default false.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    consentType = typeAdapter.fromJson(reader)
                    if (consentType == null) {
                        throw Util.unexpectedNull("consentType", "consentType", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Looks up the synthetic constructor that takes the eight properties plus an int mask and
        // a marker parameter. The lookup happens only while constructorRef is still empty.
        val localConstructor: Constructor<IxviZoCheckboxField> = constructorRef ?:
            IxviZoCheckboxField::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, EnumSet::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Type::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Required properties still null here were absent from the JSON and raise missingProperty.
        // Parameter order must match the getDeclaredConstructor signature, and the trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            title ?: throw Util.missingProperty("title", "title", reader),
            extraTitle,
            screens ?: throw Util.missingProperty("screens", "screens", reader),
            mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            errorMessage,
            defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
            invert,
            consentType ?: throw Util.missingProperty("consentType", "consentType", reader),
            mask0,
            null
        )
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe()
     * handles nullable values.
     */
    override fun toJson(writer: JsonWriter, value: IxviZoCheckboxField?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even when null or equal to its default, so the output always
        // has all eight keys, and fromJson can read it back.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("extraTitle")
        nullableStringAdapter.toJson(writer, value.extraTitle)
        writer.name("screens")
        enumSetOfProfileScreenAdapter.toJson(writer, value.screens)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("defaultValue")
        booleanAdapter.toJson(writer, value.defaultValue)
        writer.name("invert")
        booleanAdapter.toJson(writer, value.invert)
        writer.name("consentType")
        typeAdapter.toJson(writer, value.consentType)
        writer.endObject()
    }

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("IxviZoCheckboxField").append(')')
    }
}
