/*
 * Converts TcfConfig objects to and from a JSON object with nineteen named fields. It uses a Moshi
 * instance to fetch one adapter per value type when the adapter is built. Reading walks the object
 * once, matches each key against a fixed name table by index, stores each decoded value in a local
 * and skips unknown keys. Only after the closing brace does it check that every field was seen and
 * call the TcfConfig constructor. Writing emits all nineteen fields in the same order as the name
 * table. Every field is required and non-null in both directions, and writing a null TcfConfig
 * throws.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model

import com.squareup.moshi.internal.Util
import java.time.Instant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The sub-adapters below are resolved once, while the instance is constructed, so a Moshi instance
 * that cannot supply any of these types makes construction fail rather than the first read. The
 * adapter holds no per-call state, because all decoded values live in locals of fromJson.
 */
class TcfConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TcfConfig>() {

    /**
     * Name table for selectName: the position of each key here is the number matched by the
     * branches in fromJson. Inserting, removing or reordering an entry shifts every later branch
     * and sends keys into the wrong variables. Matching is exact and case-sensitive, so a key such
     * as "CmpId" counts as unknown and is skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "cmpId",
            "cmpVersion",
            "isServiceSpecific",
            "triggerDate",
            "consentScreen",
            "useNonStandardStacks",
            "purposeOneTreatment",
            "publisherCountryCode",
            "publisherPurposes",
            "publisherLegitimateInterests",
            "publisherCustomPurposes",
            "publisherCustomLegitimateInterests",
            "featureIds",
            "mandatoryPurposeIds",
            "purposeIds",
            "stackIds",
            "vendorIds",
            "specialFeatureIds",
            "publisherRestrictions"
        )

    /**
     * One primitive Int adapter serves cmpId, cmpVersion and consentScreen; the trailing name only
     * labels the lookup and does not tie the adapter to cmpId. A JSON null for any of these three
     * fields ends in an exception rather than a default value.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "cmpId")

    /**
     * Shared by the three Boolean fields isServiceSpecific, useNonStandardStacks and
     * purposeOneTreatment.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isServiceSpecific")

    /**
     * Moshi ships no java.time adapter, so the Moshi passed in must already have one for Instant
     * registered. The JSON form of triggerDate is whatever that registered adapter reads and
     * writes.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "triggerDate")

    /**
     * Used only for publisherCountryCode; no length or format check is applied to the string.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "publisherCountryCode")

    /**
     * Shared by the four publisher blocks; the JSON shape of PublisherData is defined by whichever
     * adapter Moshi returns for it, not here.
     */
    private val publisherDataAdapter: JsonAdapter<PublisherData> =
        moshi.adapter(PublisherData::class.java, emptySet(), "publisherPurposes")

    /**
     * Boxed Integer is the type argument because generic parameters cannot be primitive, and this
     * one adapter decodes all six id sets. Since the result is a Set, an array such as [1, 2, 2]
     * yields two ids, so writing it back emits only two numbers.
     */
    private val intSetAdapter: JsonAdapter<Set<Int>> =
        moshi.adapter(
            Types.newParameterizedType(
                Set::class.java, Int::class.javaObjectType
            ),
            emptySet(),
            "featureIds"
        )

    /**
     * Publisher restrictions arrive as a JSON object whose keys stay strings and whose values are
     * integer arrays. For example, {"1": [10, 20]} becomes a map from "1" to the set {10, 20}; the
     * keys are not parsed as numbers here.
     */
    private val restrictionsAdapter: JsonAdapter<Map<String, Set<Int>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(
                    Set::class.java, Int::class.javaObjectType
                )
            ),
            emptySet(),
            "publisherRestrictions"
        )

    /**
     * Builds the result only after the whole object has been read, so fields may appear in any
     * order. If a key occurs twice, the later value overwrites the earlier one: cmpId 7 followed
     * by cmpId 9 yields 9. Null and absent values are reported as JsonDataException carrying the
     * reader's path.
     */
    override fun fromJson(reader: JsonReader): TcfConfig {
        // Throws unless the next token opens an object, so a top-level array or JSON null is
        // rejected here; wrapping this adapter with nullSafe() lets null input through.
        reader.beginObject()
        // Each local starts as null, meaning "not yet seen"; the checks after endObject turn any
        // null still left into a missing-property error.
        var cmpId: Int? = null
        var cmpVersion: Int? = null
        var isServiceSpecific: Boolean? = null
        var useNonStandardStacks: Boolean? = null
        var consentScreen: Int? = null
        var purposeOneTreatment: Boolean? = null
        var triggerDate: Instant? = null
        var publisherCountryCode: String? = null
        var publisherPurposes: PublisherData? = null
        var publisherLegitimateInterests: PublisherData? = null
        var publisherCustomPurposes: PublisherData? = null
        var publisherCustomLegitimateInterests: PublisherData? = null
        var featureIds: Set<Int>? = null
        var mandatoryPurposeIds: Set<Int>? = null
        var purposeIds: Set<Int>? = null
        var stackIds: Set<Int>? = null
        var vendorIds: Set<Int>? = null
        var specialFeatureIds: Set<Int>? = null
        var restrictions: Map<String, Set<Int>>? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 for a key that
            // is not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1, selectName leaves the name unconsumed, so the name must be skipped
                    // before its value; skipping only the value would leave the reader out of
                    // step.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each numbered branch decodes one field with its shared adapter and throws
                // through unexpectedNull as soon as the value decodes to null. An explicit
                // "cmpId": null therefore fails at once, not later as a missing property.
                0 -> {
                    cmpId = intAdapter.fromJson(reader)
                    cmpId?.let { cmpIdElement ->
                        cmpId = cmpIdElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "cmpId",
                            "cmpId",
                            reader
                        )
                    }
                }
                1 -> {
                    cmpVersion = intAdapter.fromJson(reader)
                    cmpVersion?.let { cmpVersionElement ->
                        cmpVersion = cmpVersionElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "cmpVersion",
                            "cmpVersion",
                            reader
                        )
                    }
                }
                2 -> {
                    isServiceSpecific = booleanAdapter.fromJson(reader)
                    isServiceSpecific?.let { isServiceSpecificElement ->
                        isServiceSpecific = isServiceSpecificElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "isServiceSpecific",
                            "isServiceSpecific",
                            reader
                        )
                    }
                }
                3 -> {
                    // triggerDate is decoded by the registered Instant adapter; a null result, for
                    // example from an explicit JSON null, throws here.
                    triggerDate = instantAdapter.fromJson(reader)
                    triggerDate?.let { triggerDateElement ->
                        triggerDate = triggerDateElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "triggerDate",
                            "triggerDate",
                            reader
                        )
                    }
                }
                4 -> {
                    consentScreen = intAdapter.fromJson(reader)
                    consentScreen?.let { consentScreenElement ->
                        consentScreen = consentScreenElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "consentScreen",
                            "consentScreen",
                            reader
                        )
                    }
                }
                5 -> {
                    useNonStandardStacks = booleanAdapter.fromJson(reader)
                    useNonStandardStacks?.let { useNonStandardStacksElement ->
                        useNonStandardStacks = useNonStandardStacksElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "useNonStandardStacks",
                            "useNonStandardStacks",
                            reader
                        )
                    }
                }
                6 -> {
                    purposeOneTreatment = booleanAdapter.fromJson(reader)
                    purposeOneTreatment?.let { purposeOneTreatmentElement ->
                        purposeOneTreatment = purposeOneTreatmentElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "purposeOneTreatment",
                            "purposeOneTreatment",
                            reader
                        )
                    }
                }
                7 -> {
                    publisherCountryCode = stringAdapter.fromJson(reader)
                    publisherCountryCode?.let { publisherCountryCodeElement ->
                        publisherCountryCode = publisherCountryCodeElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherCountryCode",
                            "publisherCountryCode",
                            reader
                        )
                    }
                }
                8 -> {
                    // Branches 8 to 11 share publisherDataAdapter, each decoding a nested object
                    // for one of the four publisher blocks.
                    publisherPurposes = publisherDataAdapter.fromJson(reader)
                    publisherPurposes?.let { publisherPurposesElement ->
                        publisherPurposes = publisherPurposesElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherPurposes",
                            "publisherPurposes",
                            reader
                        )
                    }
                }
                9 -> {
                    publisherLegitimateInterests = publisherDataAdapter.fromJson(reader)
                    publisherLegitimateInterests?.let { publisherLegitimateInterestsElement ->
                        publisherLegitimateInterests = publisherLegitimateInterestsElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherLegitimateInterests",
                            "publisherLegitimateInterests",
                            reader
                        )
                    }
                }
                10 -> {
                    publisherCustomPurposes = publisherDataAdapter.fromJson(reader)
                    publisherCustomPurposes?.let { publisherCustomPurposesElement ->
                        publisherCustomPurposes = publisherCustomPurposesElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherCustomPurposes",
                            "publisherCustomPurposes",
                            reader
                        )
                    }
                }
                11 -> {
                    publisherCustomLegitimateInterests = publisherDataAdapter.fromJson(reader)
                    publisherCustomLegitimateInterests?.let { publisherCustomLegitimateInterestsElement ->
                        publisherCustomLegitimateInterests = publisherCustomLegitimateInterestsElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherCustomLegitimateInterests",
                            "publisherCustomLegitimateInterests",
                            reader
                        )
                    }
                }
                12 -> {
                    // Branches 12 to 17 decode the six id arrays through the same set adapter.
                    featureIds = intSetAdapter.fromJson(reader)
                    featureIds?.let { featureIdsElement ->
                        featureIds = featureIdsElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "featureIds",
                            "featureIds",
                            reader
                        )
                    }
                }
                13 -> {
                    mandatoryPurposeIds = intSetAdapter.fromJson(reader)
                    mandatoryPurposeIds?.let { mandatoryPurposeIdsElement ->
                        mandatoryPurposeIds = mandatoryPurposeIdsElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "mandatoryPurposeIds",
                            "mandatoryPurposeIds",
                            reader
                        )
                    }
                }
                14 -> {
                    purposeIds = intSetAdapter.fromJson(reader)
                    purposeIds?.let { purposeIdsElement ->
                        purposeIds = purposeIdsElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "purposeIds",
                            "purposeIds",
                            reader
                        )
                    }
                }
                15 -> {
                    stackIds = intSetAdapter.fromJson(reader)
                    stackIds?.let { stackIdsElement ->
                        stackIds = stackIdsElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "stackIds",
                            "stackIds",
                            reader
                        )
                    }
                }
                16 -> {
                    vendorIds = intSetAdapter.fromJson(reader)
                    vendorIds?.let { vendorIdsElement ->
                        vendorIds = vendorIdsElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "vendorIds",
                            "vendorIds",
                            reader
                        )
                    }
                }
                17 -> {
                    specialFeatureIds = intSetAdapter.fromJson(reader)
                    specialFeatureIds?.let { specialFeatureIdsElement ->
                        specialFeatureIds = specialFeatureIdsElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "specialFeatureIds",
                            "specialFeatureIds",
                            reader
                        )
                    }
                }
                18 -> {
                    // The JSON key is publisherRestrictions while the local is named restrictions;
                    // error messages use the JSON key.
                    restrictions = restrictionsAdapter.fromJson(reader)
                    restrictions?.let { restrictionsElement ->
                        restrictions = restrictionsElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherRestrictions",
                            "publisherRestrictions",
                            reader
                        )
                    }
                }
            }
        }
        // Reached only once hasNext reports no more names, so every key of this object has been
        // consumed; the reader is left just past the object for the caller.
        reader.endObject()
        // Required fields are checked in a fixed order and the first null is reported. If both
        // triggerDate and vendorIds are absent, the error names only triggerDate, and vendorIds is
        // reported on a later attempt once triggerDate is supplied.
        return when {
            cmpId == null -> {
                throw Util.missingProperty("cmpId", "cmpId", reader)
            }
            cmpVersion == null -> {
                throw Util.missingProperty("cmpVersion", "cmpVersion", reader)
            }
            isServiceSpecific == null -> {
                throw Util.missingProperty("isServiceSpecific", "isServiceSpecific", reader)
            }
            triggerDate == null -> {
                throw Util.missingProperty("triggerDate", "triggerDate", reader)
            }
            consentScreen == null -> {
                throw Util.missingProperty("consentScreen", "consentScreen", reader)
            }
            useNonStandardStacks == null -> {
                throw Util.missingProperty("useNonStandardStacks", "useNonStandardStacks", reader)
            }
            purposeOneTreatment == null -> {
                throw Util.missingProperty("purposeOneTreatment", "purposeOneTreatment", reader)
            }
            publisherCountryCode == null -> {
                throw Util.missingProperty("publisherCountryCode", "publisherCountryCode", reader)
            }
            publisherPurposes == null -> {
                throw Util.missingProperty("publisherPurposes", "publisherPurposes", reader)
            }
            publisherLegitimateInterests == null -> {
                throw Util.missingProperty("publisherLegitimateInterests", "publisherLegitimateInterests", reader)
            }
            publisherCustomPurposes == null -> {
                throw Util.missingProperty("publisherCustomPurposes", "publisherCustomPurposes", reader)
            }
            publisherCustomLegitimateInterests == null -> {
                throw Util.missingProperty("publisherCustomLegitimateInterests", "publisherCustomLegitimateInterests", reader)
            }
            featureIds == null -> {
                throw Util.missingProperty("featureIds", "featureIds", reader)
            }
            mandatoryPurposeIds == null -> {
                throw Util.missingProperty("mandatoryPurposeIds", "mandatoryPurposeIds", reader)
            }
            purposeIds == null -> {
                throw Util.missingProperty("purposeIds", "purposeIds", reader)
            }
            stackIds == null -> {
                throw Util.missingProperty("stackIds", "stackIds", reader)
            }
            vendorIds == null -> {
                throw Util.missingProperty("vendorIds", "vendorIds", reader)
            }
            specialFeatureIds == null -> {
                throw Util.missingProperty("specialFeatureIds", "specialFeatureIds", reader)
            }
            else -> {
                // publisherRestrictions is checked last, inside the else branch, so its
                // missing-property error appears only once every other field is present. The !!
                // operators cannot throw because the earlier branches have already ruled out null.
                // Arguments are positional, so their order must match the TcfConfig constructor.
                restrictions?.let { restrictionsElement ->
                    TcfConfig(
                        cmpId!!,
                        cmpVersion!!,
                        isServiceSpecific!!,
                        triggerDate!!,
                        consentScreen!!,
                        useNonStandardStacks!!,
                        purposeOneTreatment!!,
                        publisherCountryCode!!,
                        publisherPurposes!!,
                        publisherLegitimateInterests!!,
                        publisherCustomPurposes!!,
                        publisherCustomLegitimateInterests!!,
                        featureIds!!,
                        mandatoryPurposeIds!!,
                        purposeIds!!,
                        stackIds!!,
                        vendorIds!!,
                        specialFeatureIds!!,
                        restrictionsElement
                    )
                } ?: throw Util.missingProperty("publisherRestrictions", "publisherRestrictions", reader)
            }
        }
    }

    /**
     * Writes every field unconditionally, in the same order as the name table, so the output
     * carries all the keys that fromJson requires.
     */
    override fun toJson(writer: JsonWriter, value: TcfConfig?) {
        // A null value throws NullPointerException instead of writing JSON null; callers that need
        // null output wrap this adapter with nullSafe().
        value?.let {
            writer.beginObject()
            writer.name("cmpId")
            intAdapter.toJson(writer, it.cmpId)
            writer.name("cmpVersion")
            intAdapter.toJson(writer, it.cmpVersion)
            writer.name("isServiceSpecific")
            booleanAdapter.toJson(writer, it.isServiceSpecific)
            writer.name("triggerDate")
            instantAdapter.toJson(writer, it.triggerDate)
            writer.name("consentScreen")
            intAdapter.toJson(writer, it.consentScreen)
            writer.name("useNonStandardStacks")
            booleanAdapter.toJson(writer, it.useNonStandardStacks)
            writer.name("purposeOneTreatment")
            booleanAdapter.toJson(writer, it.purposeOneTreatment)
            writer.name("publisherCountryCode")
            stringAdapter.toJson(writer, it.publisherCountryCode)
            writer.name("publisherPurposes")
            publisherDataAdapter.toJson(writer, it.publisherPurposes)
            writer.name("publisherLegitimateInterests")
            publisherDataAdapter.toJson(writer, it.publisherLegitimateInterests)
            writer.name("publisherCustomPurposes")
            publisherDataAdapter.toJson(writer, it.publisherCustomPurposes)
            writer.name("publisherCustomLegitimateInterests")
            publisherDataAdapter.toJson(writer, it.publisherCustomLegitimateInterests)
            writer.name("featureIds")
            intSetAdapter.toJson(writer, it.featureIds)
            writer.name("mandatoryPurposeIds")
            intSetAdapter.toJson(writer, it.mandatoryPurposeIds)
            writer.name("purposeIds")
            intSetAdapter.toJson(writer, it.purposeIds)
            writer.name("stackIds")
            intSetAdapter.toJson(writer, it.stackIds)
            writer.name("vendorIds")
            intSetAdapter.toJson(writer, it.vendorIds)
            writer.name("specialFeatureIds")
            intSetAdapter.toJson(writer, it.specialFeatureIds)
            writer.name("publisherRestrictions")
            restrictionsAdapter.toJson(writer, it.publisherRestrictions)
            writer.endObject()
        } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    /**
     * Fixed label that identifies this adapter in logs and error messages; it describes no
     * TcfConfig value.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(TcfConfig)"
    }
}
