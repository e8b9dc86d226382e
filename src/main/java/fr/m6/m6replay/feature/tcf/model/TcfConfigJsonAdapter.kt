/*
 * Converts TcfConfig to and from a JSON object with Moshi, field by field. The constructor fetches
 * one delegate adapter per value type from the given Moshi instance, and both directions share
 * these delegates. fromJson matches each key against a fixed name table, parses the value into a
 * nullable local, skips unknown keys, and builds TcfConfig only once the object is closed. toJson
 * writes all fifteen keys in that same table order. Every one of the fifteen properties is
 * required and non-null in both directions.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

class TcfConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TcfConfig>() {

    /**
     * selectName returns a name's index in this table, so position n here must stay paired with
     * branch n in fromJson. Reordering or inserting a name without renumbering the when branches
     * would store values in the wrong fields. A name not in the table yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cmpId", "cmpVersion",
            "isServiceSpecific", "triggerDate", "consentScreen", "useNonStandardStacks",
            "purposeOneTreatment", "publisherCountryCode", "publisherPurposes", "featureIds",
            "mandatoryPurposeIds", "purposeIds", "stackIds", "vendorIds", "consentableSdks")

    /**
     * One int delegate serves cmpId, cmpVersion and consentScreen; the field-name argument labels
     * only cmpId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "cmpId")

    /**
     * Shared by isServiceSpecific, useNonStandardStacks and purposeOneTreatment.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isServiceSpecific")

    /**
     * Moshi has no built-in Instant adapter, so this lookup depends on one being registered in the
     * Moshi instance passed in; otherwise construction fails here.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "triggerDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "publisherCountryCode")
    private val publisherPurposesAdapter: JsonAdapter<PublisherPurposes> = moshi.adapter(
            PublisherPurposes::class.java, emptySet(), "publisherPurposes")

    /**
     * Generic type arguments must be reference types, so Int is given as its boxed class here.
     * This one delegate reads and writes featureIds, mandatoryPurposeIds, purposeIds, stackIds and
     * vendorIds.
     */
    private val setOfIntAdapter: JsonAdapter<Set<Int>> = moshi.adapter(Types.newParameterizedType(Set::class.java,
            Int::class.javaObjectType), emptySet(), "featureIds")

    /**
     * Element parsing is delegated to whatever adapter Moshi supplies for TcfConsentableSdkConfig.
     */
    private val setOfTcfConsentableSdkConfigAdapter: JsonAdapter<Set<TcfConsentableSdkConfig>> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, TcfConsentableSdkConfig::class.java),
                    emptySet(), "consentableSdks")

    override fun toString(): String = "GeneratedJsonAdapter(TcfConfig)"

    /**
     * Reads one JSON object, parsing each key's value into its local as it appears, so keys may
     * come in any order and a repeated key keeps its last value. A key present with a JSON null
     * throws at once via unexpectedNull. A key that never appears is detected only after
     * endObject, via missingProperty.
     */
    override fun fromJson(reader: JsonReader): TcfConfig {
        // Null here means the key has not been seen yet; these locals are nullable only to track
        // presence, not because the model accepts null.
        var cmpId: Int? = null
        var cmpVersion: Int? = null
        var isServiceSpecific: Boolean? = null
        var triggerDate: Instant? = null
        var consentScreen: Int? = null
        var useNonStandardStacks: Boolean? = null
        var purposeOneTreatment: Boolean? = null
        var publisherCountryCode: String? = null
        var publisherPurposes: PublisherPurposes? = null
        var featureIds: Set<Int>? = null
        var mandatoryPurposeIds: Set<Int>? = null
        var purposeIds: Set<Int>? = null
        var stackIds: Set<Int>? = null
        var vendorIds: Set<Int>? = null
        var consentableSdks: Set<TcfConsentableSdkConfig>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example: for {"cmpVersion": 2, "extra": true} the first key selects 1 and stores 2,
            // while the second selects -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> cmpId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cmpId", "cmpId", reader)
                1 -> cmpVersion = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cmpVersion", "cmpVersion", reader)
                2 -> isServiceSpecific = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isServiceSpecific", "isServiceSpecific", reader)
                3 -> triggerDate = instantAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("triggerDate", "triggerDate", reader)
                4 -> consentScreen = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("consentScreen", "consentScreen", reader)
                5 -> useNonStandardStacks = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("useNonStandardStacks", "useNonStandardStacks", reader)
                6 -> purposeOneTreatment = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("purposeOneTreatment", "purposeOneTreatment", reader)
                7 -> publisherCountryCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("publisherCountryCode", "publisherCountryCode", reader)
                8 -> publisherPurposes = publisherPurposesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("publisherPurposes", "publisherPurposes", reader)
                9 -> featureIds = setOfIntAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("featureIds", "featureIds", reader)
                10 -> mandatoryPurposeIds = setOfIntAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("mandatoryPurposeIds", "mandatoryPurposeIds", reader)
                11 -> purposeIds = setOfIntAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("purposeIds", "purposeIds", reader)
                12 -> stackIds = setOfIntAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("stackIds", "stackIds", reader)
                13 -> vendorIds = setOfIntAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("vendorIds", "vendorIds", reader)
                14 -> consentableSdks = setOfTcfConsentableSdkConfigAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("consentableSdks", "consentableSdks", reader)
                -1 -> {
                    // Both the name and its value must be consumed, including any nested object or
                    // array, to leave the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in the order written, so when several keys are missing the error
        // names the first of them in this list, for example cmpId before vendorIds.
        return TcfConfig(
                cmpId = cmpId ?: throw Util.missingProperty("cmpId", "cmpId", reader),
                cmpVersion = cmpVersion ?: throw Util.missingProperty("cmpVersion", "cmpVersion",
                        reader),
                isServiceSpecific = isServiceSpecific ?: throw Util.missingProperty("isServiceSpecific",
                        "isServiceSpecific", reader),
                triggerDate = triggerDate ?: throw Util.missingProperty("triggerDate", "triggerDate", reader),
                consentScreen = consentScreen ?: throw Util.missingProperty("consentScreen", "consentScreen",
                        reader),
                useNonStandardStacks = useNonStandardStacks ?: throw Util.missingProperty("useNonStandardStacks",
                        "useNonStandardStacks", reader),
                purposeOneTreatment = purposeOneTreatment ?: throw Util.missingProperty("purposeOneTreatment",
                        "purposeOneTreatment", reader),
                publisherCountryCode = publisherCountryCode ?: throw Util.missingProperty("publisherCountryCode",
                        "publisherCountryCode", reader),
                publisherPurposes = publisherPurposes ?: throw Util.missingProperty("publisherPurposes",
                        "publisherPurposes", reader),
                featureIds = featureIds ?: throw Util.missingProperty("featureIds", "featureIds", reader),
                mandatoryPurposeIds = mandatoryPurposeIds ?: throw Util.missingProperty("mandatoryPurposeIds",
                        "mandatoryPurposeIds", reader),
                purposeIds = purposeIds ?: throw Util.missingProperty("purposeIds",
                        "purposeIds", reader),
                stackIds = stackIds ?: throw Util.missingProperty("stackIds", "stackIds", reader),
                vendorIds = vendorIds ?: throw Util.missingProperty("vendorIds", "vendorIds", reader),
                consentableSdks = consentableSdks ?: throw Util.missingProperty("consentableSdks",
                        "consentableSdks", reader)
        )
    }

    /**
     * Rejects null with a NullPointerException rather than writing JSON null; wrapping the adapter
     * with nullSafe() handles null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: TcfConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written unconditionally in the same order as the options table. Each value goes
        // through the same delegate used when reading, so reading and writing apply identical
        // conversions to each field.
        writer.beginObject()
        writer.name("cmpId")
        intAdapter.toJson(writer, value.cmpId)
        writer.name("cmpVersion")
        intAdapter.toJson(writer, value.cmpVersion)
        writer.name("isServiceSpecific")
        booleanAdapter.toJson(writer, value.isServiceSpecific)
        writer.name("triggerDate")
        instantAdapter.toJson(writer, value.triggerDate)
        writer.name("consentScreen")
        intAdapter.toJson(writer, value.consentScreen)
        writer.name("useNonStandardStacks")
        booleanAdapter.toJson(writer, value.useNonStandardStacks)
        writer.name("purposeOneTreatment")
        booleanAdapter.toJson(writer, value.purposeOneTreatment)
        writer.name("publisherCountryCode")
        stringAdapter.toJson(writer, value.publisherCountryCode)
        writer.name("publisherPurposes")
        publisherPurposesAdapter.toJson(writer, value.publisherPurposes)
        writer.name("featureIds")
        setOfIntAdapter.toJson(writer, value.featureIds)
        writer.name("mandatoryPurposeIds")
        setOfIntAdapter.toJson(writer, value.mandatoryPurposeIds)
        writer.name("purposeIds")
        setOfIntAdapter.toJson(writer, value.purposeIds)
        writer.name("stackIds")
        setOfIntAdapter.toJson(writer, value.stackIds)
        writer.name("vendorIds")
        setOfIntAdapter.toJson(writer, value.vendorIds)
        writer.name("consentableSdks")
        setOfTcfConsentableSdkConfigAdapter.toJson(writer, value.consentableSdks)
        writer.endObject()
    }
}
