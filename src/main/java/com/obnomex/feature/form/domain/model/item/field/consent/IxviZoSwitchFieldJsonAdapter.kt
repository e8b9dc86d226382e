/*
 * Converts IxviZoSwitchField objects to and from JSON objects with nine keys, handing each value
 * to a Moshi adapter fetched once in the constructor. fromJson reads keys in any order into local
 * variables, skips unknown ones, and records in mask0 which of the two defaulted properties,
 * invert and value, were seen. When both were seen it calls the primary constructor; otherwise it
 * calls the reflective defaults constructor with the mask, so the class's own defaults fill the
 * gaps. toJson writes every property back under the same key names.
 */
package com.obnomex.feature.form.domain.model.item.field.consent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType
import java.lang.reflect.Constructor

internal class IxviZoSwitchFieldJsonAdapter(moshi: Moshi) : JsonAdapter<IxviZoSwitchField>() {

    /**
     * Key names in constructor parameter order; selectName returns the index of a matching key, or
     * -1 for any other key, and that index drives the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("title", "mandatory", "errorMessage", "defaultValue", "invert", "consentType", "value",
            "givenConsentDescription", "refusedConsentDescription")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    /**
     * Shared by mandatory, defaultValue and invert, which all reject JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "mandatory")

    /**
     * Reused for errorMessage, givenConsentDescription and refusedConsentDescription, all of which
     * accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "errorMessage")

    private val consentTypeAdapter: JsonAdapter<ConsentType> = moshi.adapter<ConsentType>(ConsentType::class.java,
        emptySet(), "consentType")

    /**
     * Uses the boxed Boolean type so a JSON null for value comes back as null instead of being
     * rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<IxviZoSwitchField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IxviZoSwitchField)"

    override fun fromJson(reader: JsonReader): IxviZoSwitchField {
        var title: String? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var defaultValue: Boolean? = null
        // Starts as false, not null, so the invert as Boolean cast below cannot fail and the
        // defaults constructor gets a non-null placeholder when the key is absent.
        var invert: Boolean? = false
        var consentType: ConsentType? = null
        var value: Boolean? = null
        var givenConsentDescription: String? = null
        var refusedConsentDescription: String? = null
        // All 32 bits set; clearing a bit marks that constructor parameter as supplied, with
        // invert at parameter 4 (0x10) and value at parameter 6 (0x40).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here with unexpectedNull,
                    // while an absent key is reported later by missingProperty; a repeated key
                    // overwrites the earlier value.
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
                    defaultValue = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("defaultValue",
                            "defaultValue", reader)
                }
                4 -> {
                    invert = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invert", "invert",
                            reader)
                    // Only the two defaulted properties touch the mask; required properties are
                    // checked for presence when the object is built.
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    consentType = consentTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("consentType",
                            "consentType", reader)
                }
                6 -> {
                    value = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> givenConsentDescription = nullableStringAdapter.fromJson(reader)
                8 -> refusedConsentDescription = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Both defaulted properties were present, so the primary constructor can be used directly.
        return if (mask0 == 0xffffffaf.toInt()) {
            IxviZoSwitchField(
                title = title ?: throw Util.missingProperty("title",
                    "title", reader),
                mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                errorMessage = errorMessage,
                defaultValue = defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
                invert = invert as Boolean,
                consentType = consentType ?: throw Util.missingProperty("consentType", "consentType", reader),
                value = value,
                givenConsentDescription = givenConsentDescription,
                refusedConsentDescription = refusedConsentDescription
            )
        } else {
            // The defaults constructor takes the nine properties, then the mask, then a marker
            // argument passed as null; parameters whose bits are still set in mask0 get the
            // class's declared defaults instead of the placeholders passed.
            val localConstructor: Constructor<IxviZoSwitchField> =
                this.constructorRef ?: IxviZoSwitchField::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.java, String::class.java, Boolean::class.java,
                    Boolean::class.java, ConsentType::class.java, Boolean::class.javaObjectType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                errorMessage,
                defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
                invert,
                consentType ?: throw Util.missingProperty("consentType", "consentType", reader),
                value,
                givenConsentDescription,
                refusedConsentDescription,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IxviZoSwitchField?) {
        // Non-null adapter contract: callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order; whether null values appear in the output depends
        // on the writer's serializeNulls setting.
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
        writer.name("value")
        nullableBooleanAdapter.toJson(writer, value.value)
        writer.name("givenConsentDescription")
        nullableStringAdapter.toJson(writer, value.givenConsentDescription)
        writer.name("refusedConsentDescription")
        nullableStringAdapter.toJson(writer, value.refusedConsentDescription)
        writer.endObject()
    }
}
