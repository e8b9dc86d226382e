/*
 * Converts between the JSON form of a vendor entry and GvlVendor objects, in both directions,
 * using Moshi. Parsing goes through fromJson: each known key is read into a local slot by a child
 * adapter, and the object is built only after the whole JSON object has been consumed. Writing
 * goes through toJson, which emits every field in a fixed key order using the same child adapters.
 * The child adapters are created once in the constructor and are shared by both directions.
 */
package fr.m6.m6replay.feature.tcf.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

/**
 * The Moshi instance must be able to supply an adapter for every type requested below, including
 * Instant; if it cannot, moshi.adapter throws during construction.
 */
class GvlVendorJsonAdapter(moshi: Moshi) : JsonAdapter<GvlVendor>() {

    /**
     * The position of each name here is the index that selectName returns, so the branches of the
     * when in fromJson depend on this order. Reordering or inserting a name without renumbering
     * those branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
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
     * The third argument only labels the adapter, and the Int adapter is reused for every
     * Int-typed field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * One list adapter serves all six purpose and feature lists; the element type is the boxed
     * Integer so the parameterized type is valid for reflection.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Int::class.javaObjectType
            ), emptySet(), "purposes"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(), "usesNonCookieAccess"
        )
    /**
     * The object type Long is used so that a JSON null can come back as a Kotlin null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(), "cookieMaxAgeSeconds"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "deviceStorageDisclosureUrl"
        )
    /**
     * This adapter is the only one that handles deletedDate, which is read and written as an
     * Instant.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter(
            Instant::class.java,
            emptySet(), "deletedDate"
        )

    /**
     * Keys may appear in any order, and a repeated key overwrites the earlier value. For the
     * non-nullable fields, an explicit JSON null throws as soon as it is read, while an absent key
     * throws only after endObject. For example, {"id":5,"name":"X"} is read completely and then
     * fails at purposes.
     */
    override fun fromJson(reader: JsonReader): GvlVendor {
        var id: Int? = null
        var name: String? = null
        var purposes: List<Int>? = null
        var usesNonCookieAccess: Boolean? = null
        var cookieMaxAgeSeconds: Long? = null
        var deviceStorageDisclosureUrl: String? = null
        var legitimateInterestPurposes: List<Int>? = null
        var flexiblePurposes: List<Int>? = null
        var specialPurposes: List<Int>? = null
        var features: List<Int>? = null
        var specialFeatures: List<Int>? = null
        var policyUrl: String? = null
        var deletedDate: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key such as "foo" yields -1, which leaves the name unconsumed.
            when (reader.selectName(options)) {
                // The first string given to the exception helper is the Kotlin property name and
                // the second is the JSON key. These differ only for legitimateInterestPurposes,
                // whose JSON key is legIntPurposes.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                2 -> purposes =
                    listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "purposes",
                        "purposes",
                        reader
                    )
                3 -> usesNonCookieAccess =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "usesNonCookieAccess",
                        "usesNonCookieAccess",
                        reader
                    )
                // Here null or absence is accepted for both cookieMaxAgeSeconds and
                // deviceStorageDisclosureUrl, and the value simply stays null.
                4 -> cookieMaxAgeSeconds = nullableLongAdapter.fromJson(reader)
                5 -> deviceStorageDisclosureUrl = nullableStringAdapter.fromJson(reader)
                6 -> legitimateInterestPurposes =
                    listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "legitimateInterestPurposes",
                        "legIntPurposes",
                        reader
                    )
                7 -> flexiblePurposes =
                    listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "flexiblePurposes",
                        "flexiblePurposes",
                        reader
                    )
                8 -> specialPurposes =
                    listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "specialPurposes",
                        "specialPurposes",
                        reader
                    )
                9 -> features = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "features",
                    "features",
                    reader
                )
                10 -> specialFeatures =
                    listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "specialFeatures",
                        "specialFeatures",
                        reader
                    )
                11 -> policyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "policyUrl",
                    "policyUrl",
                    reader
                )
                12 -> deletedDate = nullableInstantAdapter.fromJson(reader)
                -1 -> {
                    // The name has to be skipped before the value, because the reader is still
                    // positioned on the name after selectName returns -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object here lets the reader report malformed input before any
        // missing-property check runs.
        reader.endObject()

        // Each required slot that is still null means the key never appeared, so the exception
        // helper is thrown with the reader's current path. The nullable fields pass through
        // unchanged.
        return GvlVendor(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            purposes = purposes ?: throw Util.missingProperty("purposes", "purposes", reader),
            usesNonCookieAccess = usesNonCookieAccess ?: throw Util.missingProperty(
                "usesNonCookieAccess",
                "usesNonCookieAccess",
                reader
            ),
            cookieMaxAgeSeconds = cookieMaxAgeSeconds,
            deviceStorageDisclosureUrl = deviceStorageDisclosureUrl,
            legitimateInterestPurposes = legitimateInterestPurposes ?: throw Util.missingProperty(
                "legitimateInterestPurposes",
                "legIntPurposes",
                reader
            ),
            flexiblePurposes = flexiblePurposes
                ?: throw Util.missingProperty("flexiblePurposes", "flexiblePurposes", reader),
            specialPurposes = specialPurposes
                ?: throw Util.missingProperty("specialPurposes", "specialPurposes", reader),
            features = features ?: throw Util.missingProperty("features", "features", reader),
            specialFeatures = specialFeatures
                ?: throw Util.missingProperty("specialFeatures", "specialFeatures", reader),
            policyUrl = policyUrl ?: throw Util.missingProperty("policyUrl", "policyUrl", reader),
            deletedDate = deletedDate
        )
    }

    /**
     * A null value is rejected because this adapter does not itself handle JSON null. Callers that
     * need null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: GvlVendor?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen keys are always written in this fixed order, which matches the options
        // list, so the output reads back through fromJson.
        writer.run {
            beginObject()
            name("id")
            intAdapter.toJson(this, value.id)
            name("name")
            stringAdapter.toJson(this, value.name)
            name("purposes")
            listOfIntAdapter.toJson(this, value.purposes)
            name("usesNonCookieAccess")
            booleanAdapter.toJson(this, value.usesNonCookieAccess)
            name("cookieMaxAgeSeconds")
            // A null here is handed to the nullable adapter. Whether the key then appears with a
            // null value depends on the writer's serializeNulls setting.
            nullableLongAdapter.toJson(this, value.cookieMaxAgeSeconds)
            name("deviceStorageDisclosureUrl")
            nullableStringAdapter.toJson(this, value.deviceStorageDisclosureUrl)
            // This write uses the JSON key legIntPurposes rather than the property name, mirroring
            // how fromJson reads it.
            name("legIntPurposes")
            listOfIntAdapter.toJson(this, value.legitimateInterestPurposes)
            name("flexiblePurposes")
            listOfIntAdapter.toJson(this, value.flexiblePurposes)
            name("specialPurposes")
            listOfIntAdapter.toJson(this, value.specialPurposes)
            name("features")
            listOfIntAdapter.toJson(this, value.features)
            name("specialFeatures")
            listOfIntAdapter.toJson(this, value.specialFeatures)
            name("policyUrl")
            stringAdapter.toJson(this, value.policyUrl)
            name("deletedDate")
            nullableInstantAdapter.toJson(this, value.deletedDate)
            endObject()
        }
    }

    /**
     * The string returned here identifies the adapter only when it is printed, for example in logs
     * or error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(GvlVendor)"
}
