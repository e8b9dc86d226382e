/*
 * Converts GvlVendor objects to and from JSON objects with Moshi. fromJson reads keys in any order
 * into local nullable holders, matching each key against a fixed option table and skipping unknown
 * keys. It builds the GvlVendor only after the object closes, so a missing required key is found
 * only at the end. Nested values go to adapters fetched from the Moshi instance once, at
 * construction: one list-of-Int adapter serves all six purpose and feature lists, and the String
 * adapter also serves policyUrl. toJson writes all thirteen keys in a fixed order, whatever order
 * they were read in.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.internal.Util
import java.time.Instant
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GvlVendorJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<GvlVendor>() {
    /**
     * Order matters here: selectName returns the position of the matched key in this list, and the
     * branches in fromJson are keyed by those positions, so inserting or reordering a name shifts
     * every later branch. The JSON key legIntPurposes fills the legitimateInterestPurposes
     * property.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
        "id",
        "name",
        "purposes",
        "usesNonCookieAccess",
        "cookieMaxAgeSeconds",
        "deviceStorageDisclosureUrl",
        "legIntPurposes",
        "flexiblePurposes",
        "specialPurposes",
        "features",
        "specialFeatures",
        "policyUrl",
        "deletedDate"
    )

    /**
     * Each adapter is looked up once per instance of this class. If Moshi has no adapter for a
     * type, the lookup failure names the property given as the last argument.
     */
    private val idAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val nameAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Shared by purposes, legIntPurposes, flexiblePurposes, specialPurposes, features and
     * specialFeatures. The elements use the boxed Int type because Java generic types cannot hold
     * primitives.
     */
    private val purposesAdapter: com.squareup.moshi.JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ), emptySet(), "purposes"
    )
    private val usesNonCookieAccessAdapter: com.squareup.moshi.JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "usesNonCookieAccess")
    /**
     * The three nullable properties (this one, deviceStorageDisclosureUrl and deletedDate) use
     * adapters typed as nullable and get no null check in fromJson, so an explicit JSON null or an
     * absent key both leave the property null.
     */
    private val cookieMaxAgeSecondsAdapter: com.squareup.moshi.JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "cookieMaxAgeSeconds")
    private val deviceStorageDisclosureUrlAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceStorageDisclosureUrl")
    private val deletedDateAdapter: com.squareup.moshi.JsonAdapter<Instant?> =
        moshi.adapter(Instant::class.java, emptySet(), "deletedDate")

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(")
            append("GvlVendor")
            append(')')
        }
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): GvlVendor {
        // One holder per property. Null means the key has not been seen yet, which is why even the
        // non-nullable properties start out nullable here.
        var idOrNull: Int? = null
        var nameOrNull: String? = null
        var purposesOrNull: List<Int>? = null
        var usesNonCookieAccessOrNull: Boolean? = null
        var cookieMaxAgeSecondsOrNull: Long? = null
        var deviceStorageDisclosureUrlOrNull: String? = null
        var legitimateInterestPurposesOrNull: List<Int>? = null
        var flexiblePurposesOrNull: List<Int>? = null
        var specialPurposesOrNull: List<Int>? = null
        var featuresOrNull: List<Int>? = null
        var specialFeaturesOrNull: List<Int>? = null
        var policyUrlOrNull: String? = null
        var deletedDateOrNull: Instant? = null
        // Keys may arrive in any order, and if a key appears twice the later value overwrites the
        // earlier one.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a required property fails at this point rather than counting
                    // as absent. For example, {"id": null} fails even if a valid id follows later
                    // in the object.
                    idOrNull = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> {
                    nameOrNull = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                }

                2 -> {
                    purposesOrNull = purposesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "purposes",
                        "purposes",
                        reader
                    )
                }

                3 -> {
                    usesNonCookieAccessOrNull =
                        usesNonCookieAccessAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "usesNonCookieAccess",
                            "usesNonCookieAccess",
                            reader
                        )
                }

                4 -> cookieMaxAgeSecondsOrNull = cookieMaxAgeSecondsAdapter.fromJson(reader)
                5 -> deviceStorageDisclosureUrlOrNull =
                    deviceStorageDisclosureUrlAdapter.fromJson(reader)

                6 -> {
                    // The property name and the JSON name differ only here, so the error reports
                    // both legitimateInterestPurposes and legIntPurposes.
                    legitimateInterestPurposesOrNull =
                        purposesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "legitimateInterestPurposes",
                            "legIntPurposes",
                            reader
                        )
                }

                7 -> {
                    flexiblePurposesOrNull = purposesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "flexiblePurposes",
                        "flexiblePurposes",
                        reader
                    )
                }

                8 -> {
                    specialPurposesOrNull = purposesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "specialPurposes",
                        "specialPurposes",
                        reader
                    )
                }

                9 -> {
                    featuresOrNull = purposesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "features",
                        "features",
                        reader
                    )
                }

                10 -> {
                    specialFeaturesOrNull = purposesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "specialFeatures",
                        "specialFeatures",
                        reader
                    )
                }

                11 -> {
                    // policyUrl reuses the non-nullable String adapter declared for name, so it is
                    // read exactly like name.
                    policyUrlOrNull = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "policyUrl",
                        "policyUrl",
                        reader
                    )
                }

                12 -> {
                    // How the JSON value becomes an Instant depends on whichever Instant adapter
                    // the Moshi instance supplies.
                    deletedDateOrNull = deletedDateAdapter.fromJson(reader)
                }

                else -> {}
            }
        }
        // endObject runs before the required-property checks below, so on success the reader is
        // left just past this object.
        reader.endObject()
        // Each required property that was never seen throws a missing-property error naming both
        // the Kotlin and JSON names. For input {"id":1}, the id check passes and the name check
        // throws. The three optional properties pass through as null.
        return GvlVendor(
            id = idOrNull ?: throw Util.missingProperty("id", "id", reader),
            name = nameOrNull ?: throw Util.missingProperty("name", "name", reader),
            purposes = purposesOrNull ?: throw Util.missingProperty(
                "purposes",
                "purposes",
                reader
            ),
            usesNonCookieAccess = usesNonCookieAccessOrNull ?: throw Util.missingProperty(
                "usesNonCookieAccess",
                "usesNonCookieAccess",
                reader
            ),
            cookieMaxAgeSeconds = cookieMaxAgeSecondsOrNull,
            deviceStorageDisclosureUrl = deviceStorageDisclosureUrlOrNull,
            legitimateInterestPurposes = legitimateInterestPurposesOrNull
                ?: throw Util.missingProperty(
                    "legitimateInterestPurposes",
                    "legIntPurposes",
                    reader
                ),
            flexiblePurposes = flexiblePurposesOrNull ?: throw Util.missingProperty(
                "flexiblePurposes",
                "flexiblePurposes",
                reader
            ),
            specialPurposes = specialPurposesOrNull ?: throw Util.missingProperty(
                "specialPurposes",
                "specialPurposes",
                reader
            ),
            features = featuresOrNull ?: throw Util.missingProperty("features", "features", reader),
            specialFeatures = specialFeaturesOrNull
                ?: throw Util.missingProperty(
                    "specialFeatures",
                    "specialFeatures",
                    reader
                ),
            policyUrl = policyUrlOrNull ?: throw Util.missingProperty(
                "policyUrl",
                "policyUrl",
                reader
            ),
            deletedDate = deletedDateOrNull
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: GvlVendor?) {
        // A null vendor is rejected rather than written as JSON null; only wrapping this adapter
        // with nullSafe() lets nulls through.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same JSON names that fromJson matches, legIntPurposes
        // included. Nullable values are handed to their adapters as they are.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("purposes")
        purposesAdapter.toJson(writer, value_.purposes)
        writer.name("usesNonCookieAccess")
        usesNonCookieAccessAdapter.toJson(writer, value_.usesNonCookieAccess)
        writer.name("cookieMaxAgeSeconds")
        cookieMaxAgeSecondsAdapter.toJson(writer, value_.cookieMaxAgeSeconds)
        writer.name("deviceStorageDisclosureUrl")
        deviceStorageDisclosureUrlAdapter.toJson(writer, value_.deviceStorageDisclosureUrl)
        writer.name("legIntPurposes")
        purposesAdapter.toJson(writer, value_.legitimateInterestPurposes)
        writer.name("flexiblePurposes")
        purposesAdapter.toJson(writer, value_.flexiblePurposes)
        writer.name("specialPurposes")
        purposesAdapter.toJson(writer, value_.specialPurposes)
        writer.name("features")
        purposesAdapter.toJson(writer, value_.features)
        writer.name("specialFeatures")
        purposesAdapter.toJson(writer, value_.specialFeatures)
        writer.name("policyUrl")
        nameAdapter.toJson(writer, value_.policyUrl)
        writer.name("deletedDate")
        deletedDateAdapter.toJson(writer, value_.deletedDate)
        writer.endObject()
    }
}
