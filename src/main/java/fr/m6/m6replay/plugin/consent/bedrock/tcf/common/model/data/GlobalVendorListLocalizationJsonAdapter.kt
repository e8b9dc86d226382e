/*
 * Reads and writes GlobalVendorListLocalization as a JSON object with seven required keys.
 * fromJson collects each key's value into a nullable local chosen by its index in options and
 * ignores unknown keys. It then rejects any key that never appeared, before building the object
 * with named arguments. toJson emits the seven keys in the order of options, through the same
 * delegate adapters, which are looked up on the given Moshi when this adapter is built.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant
import androidx.collection.SparseArrayCompat

/**
 * The Moshi must provide adapters for Instant and for SparseArrayCompat of GvlPurpose, GvlFeature
 * and GvlStack, or construction throws.
 */
class GlobalVendorListLocalizationJsonAdapter(moshi: Moshi) :
        JsonAdapter<GlobalVendorListLocalization>() {
    /**
     * Given full vendor list JSON, this still succeeds as long as the seven keys are present.
     * vendors, gvlSpecificationVersion and tcfPolicyVersion fall to the -1 branch and are dropped.
     */
    public override fun fromJson(reader: JsonReader): GlobalVendorListLocalization {
        var vendorListVersion: Int? = null
        var lastUpdated: Instant? = null
        var purposes: SparseArrayCompat<GvlPurpose>? = null
        var specialPurposes: SparseArrayCompat<GvlPurpose>? = null
        var features: SparseArrayCompat<GvlFeature>? = null
        var specialFeatures: SparseArrayCompat<GvlFeature>? = null
        var stacks: SparseArrayCompat<GvlStack>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow options: 0 vendorListVersion, 1 lastUpdated, 2 purposes, 3
            // specialPurposes, 4 features, 5 specialFeatures, 6 stacks. Reordering only one side
            // sends values to the wrong local.
            when (reader.selectName(options)) {
                0 -> {
                    val _v = vendorListVersionAdapter.fromJson(reader)
                    // A JSON null is refused here, so null cannot stand in for an absent key.
                    if (_v == null) {
                        throw Util.unexpectedNull("vendorListVersion", "vendorListVersion", reader)
                    } else {
                        vendorListVersion = _v
                    }
                }
                1 -> {
                    val _v = lastUpdatedAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("lastUpdated", "lastUpdated", reader)
                    } else {
                        lastUpdated = _v
                    }
                }
                2 -> {
                    val _v = purposesAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("purposes", "purposes", reader)
                    } else {
                        purposes = _v
                    }
                }
                3 -> {
                    // specialPurposes reuses the purposes adapter, since both hold
                    // SparseArrayCompat of GvlPurpose. specialFeatures does the same with
                    // featuresAdapter.
                    val _v = purposesAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull(
                            "specialPurposes",
                            "specialPurposes",
                            reader
                        )
                    } else {
                        specialPurposes = _v
                    }
                }
                4 -> {
                    val _v = featuresAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("features", "features", reader)
                    } else {
                        features = _v
                    }
                }
                5 -> {
                    val _v = featuresAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull(
                            "specialFeatures",
                            "specialFeatures",
                            reader
                        )
                    } else {
                        specialFeatures = _v
                    }
                }
                6 -> {
                    val _v = stacksAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("stacks", "stacks", reader)
                    } else {
                        stacks = _v
                    }
                }
                -1 -> {
                    // The name must be skipped before the value because selectName did not consume
                    // it on a miss. skipValue then discards the whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The presence checks come after endObject, so the entire object is read first. When keys
        // are missing, only the first one in declaration order is reported.
        reader.endObject()
        if (vendorListVersion == null) {
            throw Util.missingProperty("vendorListVersion", "vendorListVersion", reader)
        }
        if (lastUpdated == null) {
            throw Util.missingProperty("lastUpdated", "lastUpdated", reader)
        }
        if (purposes == null) {
            throw Util.missingProperty("purposes", "purposes", reader)
        }
        if (specialPurposes == null) {
            throw Util.missingProperty("specialPurposes", "specialPurposes", reader)
        }
        if (features == null) {
            throw Util.missingProperty("features", "features", reader)
        }
        if (specialFeatures == null) {
            throw Util.missingProperty("specialFeatures", "specialFeatures", reader)
        }
        if (stacks == null) {
            throw Util.missingProperty("stacks", "stacks", reader)
        }
        // Named arguments make this call independent of the constructor's parameter order, unlike
        // the positional call in GlobalVendorListJsonAdapter.
        return GlobalVendorListLocalization(
            vendorListVersion = vendorListVersion,
            lastUpdated = lastUpdated,
            purposes = purposes,
            specialPurposes = specialPurposes,
            features = features,
            specialFeatures = specialFeatures,
            stacks = stacks
        )
    }

    /**
     * Output contains exactly the keys fromJson requires, so a written value reads back. Null is
     * refused with NullPointerException; nullSafe is the route for nullable values.
     */
    public override fun toJson(writer: JsonWriter, value_: GlobalVendorListLocalization?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." as String)
        }
        writer.beginObject()
        writer.name("vendorListVersion")
        vendorListVersionAdapter.toJson(writer, value_.vendorListVersion)
        writer.name("lastUpdated")
        lastUpdatedAdapter.toJson(writer, value_.lastUpdated)
        writer.name("purposes")
        purposesAdapter.toJson(writer, value_.purposes)
        writer.name("specialPurposes")
        purposesAdapter.toJson(writer, value_.specialPurposes)
        writer.name("features")
        featuresAdapter.toJson(writer, value_.features)
        writer.name("specialFeatures")
        featuresAdapter.toJson(writer, value_.specialFeatures)
        writer.name("stacks")
        stacksAdapter.toJson(writer, value_.stacks)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(GlobalVendorListLocalization)"

    /**
     * A name's index in this list is its branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vendorListVersion",
            "lastUpdated", "purposes", "specialPurposes", "features", "specialFeatures", "stacks")

    private val vendorListVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "vendorListVersion")

    /**
     * Moshi has no built-in Instant adapter, so one must be registered on the Moshi passed in.
     */
    private val lastUpdatedAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "lastUpdated")

    private val purposesAdapter: JsonAdapter<SparseArrayCompat<GvlPurpose>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlPurpose::class.java),
            emptySet(), "purposes")

    private val featuresAdapter: JsonAdapter<SparseArrayCompat<GvlFeature>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlFeature::class.java),
            emptySet(), "features")

    private val stacksAdapter: JsonAdapter<SparseArrayCompat<GvlStack>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlStack::class.java),
            emptySet(), "stacks")
}
