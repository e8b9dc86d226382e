package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model

import com.squareup.moshi.internal.Util
import java.time.Instant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Maps a TcfConfig to and from a JSON object with 19 keys. Every key is required, and none may be
 * JSON null.
 */
class TcfConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TcfConfig>() {

    /**
     * The position of each name here is the index that selectName returns, so branches 0 to 18 in
     * fromJson depend on this exact order. Inserting or reordering a name shifts every branch
     * after it.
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
     * One adapter serves cmpId, cmpVersion and consentScreen. The name passed is just the first
     * property that uses it. Int::class.javaPrimitiveType is never null for Int, so the !! cannot
     * throw.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "cmpId")

    /**
     * Shared by isServiceSpecific, useNonStandardStacks and purposeOneTreatment.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isServiceSpecific")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "triggerDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "publisherCountryCode")

    /**
     * Shared by the four publisher fields, from publisherPurposes to
     * publisherCustomLegitimateInterests.
     */
    private val publisherDataAdapter: JsonAdapter<PublisherData> =
        moshi.adapter(PublisherData::class.java, emptySet(), "publisherPurposes")

    /**
     * Set<Int> needs the boxed Integer as its type argument, hence javaObjectType here rather than
     * javaPrimitiveType. One adapter serves all six id sets, from featureIds to specialFeatureIds.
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
     * Reads publisherRestrictions as an object whose keys are strings and whose values are arrays
     * of ints, e.g. {"1": [3, 7]}.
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
     * A key that is present with a JSON null fails at once through unexpectedNull. A key that is
     * absent fails only after the whole object has been read, through missingProperty. If a key
     * appears twice, the later value replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): TcfConfig {
        reader.beginObject()
        var int: Int? = null
        var int2: Int? = null
        var bool: Boolean? = null
        var bool2: Boolean? = null
        var int3: Int? = null
        var bool3: Boolean? = null
        var instant: Instant? = null
        var string: String? = null
        var publisherData: PublisherData? = null
        var publisherData2: PublisherData? = null
        var publisherData3: PublisherData? = null
        var publisherData4: PublisherData? = null
        var intSet: Set<Int>? = null
        var intSet2: Set<Int>? = null
        var intSet3: Set<Int>? = null
        var intSet4: Set<Int>? = null
        var intSet5: Set<Int>? = null
        var intSet6: Set<Int>? = null
        var restrictions: Map<String, Set<Int>>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key has both its name and its value skipped, so the reader stays
                    // aligned on the next key and extra fields are ignored instead of rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    int = intAdapter.fromJson(reader)
                    int?.let { intElement ->
                        int = intElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "cmpId",
                            "cmpId",
                            reader
                        )
                    }
                }
                1 -> {
                    int2 = intAdapter.fromJson(reader)
                    int2?.let { intElement ->
                        int2 = intElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "cmpVersion",
                            "cmpVersion",
                            reader
                        )
                    }
                }
                2 -> {
                    bool = booleanAdapter.fromJson(reader)
                    bool?.let { boolElement ->
                        bool = boolElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "isServiceSpecific",
                            "isServiceSpecific",
                            reader
                        )
                    }
                }
                3 -> {
                    instant = instantAdapter.fromJson(reader)
                    instant?.let { instantElement ->
                        instant = instantElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "triggerDate",
                            "triggerDate",
                            reader
                        )
                    }
                }
                4 -> {
                    int3 = intAdapter.fromJson(reader)
                    int3?.let { intElement ->
                        int3 = intElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "consentScreen",
                            "consentScreen",
                            reader
                        )
                    }
                }
                5 -> {
                    bool2 = booleanAdapter.fromJson(reader)
                    bool2?.let { boolElement ->
                        bool2 = boolElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "useNonStandardStacks",
                            "useNonStandardStacks",
                            reader
                        )
                    }
                }
                6 -> {
                    bool3 = booleanAdapter.fromJson(reader)
                    bool3?.let { boolElement ->
                        bool3 = boolElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "purposeOneTreatment",
                            "purposeOneTreatment",
                            reader
                        )
                    }
                }
                7 -> {
                    string = stringAdapter.fromJson(reader)
                    string?.let { stringElement ->
                        string = stringElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherCountryCode",
                            "publisherCountryCode",
                            reader
                        )
                    }
                }
                8 -> {
                    publisherData = publisherDataAdapter.fromJson(reader)
                    publisherData?.let { publisherDataElement ->
                        publisherData = publisherDataElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherPurposes",
                            "publisherPurposes",
                            reader
                        )
                    }
                }
                9 -> {
                    publisherData2 = publisherDataAdapter.fromJson(reader)
                    publisherData2?.let { publisherDataElement ->
                        publisherData2 = publisherDataElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherLegitimateInterests",
                            "publisherLegitimateInterests",
                            reader
                        )
                    }
                }
                10 -> {
                    publisherData3 = publisherDataAdapter.fromJson(reader)
                    publisherData3?.let { publisherDataElement ->
                        publisherData3 = publisherDataElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherCustomPurposes",
                            "publisherCustomPurposes",
                            reader
                        )
                    }
                }
                11 -> {
                    publisherData4 = publisherDataAdapter.fromJson(reader)
                    publisherData4?.let { publisherDataElement ->
                        publisherData4 = publisherDataElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "publisherCustomLegitimateInterests",
                            "publisherCustomLegitimateInterests",
                            reader
                        )
                    }
                }
                12 -> {
                    intSet = intSetAdapter.fromJson(reader)
                    intSet?.let { intSetElement ->
                        intSet = intSetElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "featureIds",
                            "featureIds",
                            reader
                        )
                    }
                }
                13 -> {
                    intSet2 = intSetAdapter.fromJson(reader)
                    intSet2?.let { intSetElement ->
                        intSet2 = intSetElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "mandatoryPurposeIds",
                            "mandatoryPurposeIds",
                            reader
                        )
                    }
                }
                14 -> {
                    intSet3 = intSetAdapter.fromJson(reader)
                    intSet3?.let { intSetElement ->
                        intSet3 = intSetElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "purposeIds",
                            "purposeIds",
                            reader
                        )
                    }
                }
                15 -> {
                    intSet4 = intSetAdapter.fromJson(reader)
                    intSet4?.let { intSetElement ->
                        intSet4 = intSetElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "stackIds",
                            "stackIds",
                            reader
                        )
                    }
                }
                16 -> {
                    intSet5 = intSetAdapter.fromJson(reader)
                    intSet5?.let { intSetElement ->
                        intSet5 = intSetElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "vendorIds",
                            "vendorIds",
                            reader
                        )
                    }
                }
                17 -> {
                    intSet6 = intSetAdapter.fromJson(reader)
                    intSet6?.let { intSetElement ->
                        intSet6 = intSetElement
                    } ?: run {
                        throw Util.unexpectedNull(
                            "specialFeatureIds",
                            "specialFeatureIds",
                            reader
                        )
                    }
                }
                18 -> {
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
        // The closing brace is consumed before any missing-field check. So a missing field is
        // reported only after every present field has parsed.
        reader.endObject()
        // Only the first absent field in this order is reported. With cmpId and triggerDate both
        // absent, the error names cmpId alone.
        return when {
            int == null -> {
                throw Util.missingProperty("cmpId", "cmpId", reader)
            }
            int2 == null -> {
                throw Util.missingProperty("cmpVersion", "cmpVersion", reader)
            }
            bool == null -> {
                throw Util.missingProperty("isServiceSpecific", "isServiceSpecific", reader)
            }
            instant == null -> {
                throw Util.missingProperty("triggerDate", "triggerDate", reader)
            }
            int3 == null -> {
                throw Util.missingProperty("consentScreen", "consentScreen", reader)
            }
            bool2 == null -> {
                throw Util.missingProperty("useNonStandardStacks", "useNonStandardStacks", reader)
            }
            bool3 == null -> {
                throw Util.missingProperty("purposeOneTreatment", "purposeOneTreatment", reader)
            }
            string == null -> {
                throw Util.missingProperty("publisherCountryCode", "publisherCountryCode", reader)
            }
            publisherData == null -> {
                throw Util.missingProperty("publisherPurposes", "publisherPurposes", reader)
            }
            publisherData2 == null -> {
                throw Util.missingProperty("publisherLegitimateInterests", "publisherLegitimateInterests", reader)
            }
            publisherData3 == null -> {
                throw Util.missingProperty("publisherCustomPurposes", "publisherCustomPurposes", reader)
            }
            publisherData4 == null -> {
                throw Util.missingProperty("publisherCustomLegitimateInterests", "publisherCustomLegitimateInterests", reader)
            }
            intSet == null -> {
                throw Util.missingProperty("featureIds", "featureIds", reader)
            }
            intSet2 == null -> {
                throw Util.missingProperty("mandatoryPurposeIds", "mandatoryPurposeIds", reader)
            }
            intSet3 == null -> {
                throw Util.missingProperty("purposeIds", "purposeIds", reader)
            }
            intSet4 == null -> {
                throw Util.missingProperty("stackIds", "stackIds", reader)
            }
            intSet5 == null -> {
                throw Util.missingProperty("vendorIds", "vendorIds", reader)
            }
            intSet6 == null -> {
                throw Util.missingProperty("specialFeatureIds", "specialFeatureIds", reader)
            }
            else -> {
                // These locals are reassigned inside lambdas, so Kotlin cannot smart-cast them.
                // The checks above guarantee that none of the !! calls can throw here.
                restrictions?.let { restrictionsElement ->
                    TcfConfig(
                        int!!,
                        int2!!,
                        bool!!,
                        instant!!,
                        int3!!,
                        bool2!!,
                        bool3!!,
                        string!!,
                        publisherData!!,
                        publisherData2!!,
                        publisherData3!!,
                        publisherData4!!,
                        intSet!!,
                        intSet2!!,
                        intSet3!!,
                        intSet4!!,
                        intSet5!!,
                        intSet6!!,
                        restrictionsElement
                    )
                } ?: throw Util.missingProperty("publisherRestrictions", "publisherRestrictions", reader)
            }
        }
    }

    /**
     * Writes all 19 keys in the same order as the options list. A null TcfConfig throws instead of
     * writing JSON null, so a caller that needs null output must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: TcfConfig?) {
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
     * This label is what shows up when the adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(TcfConfig)"
    }
}
