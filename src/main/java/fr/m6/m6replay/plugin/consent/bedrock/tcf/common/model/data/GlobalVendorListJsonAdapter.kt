/*
 * Converts a GlobalVendorList to and from a JSON object with ten required keys. fromJson matches
 * each key against options to pick a branch and parses the value with one of the delegate
 * adapters. It holds each value in a local nullable variable. Only after the whole object is
 * consumed does it check that all ten keys were seen and build the result. toJson writes the same
 * ten keys, in the same order, through the same delegates, which are fetched from the Moshi
 * instance once, at construction.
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
 * The Moshi passed in must supply adapters for Instant and for SparseArrayCompat of GvlVendor,
 * GvlPurpose, GvlFeature and GvlStack. They are requested while the property initializers run, so
 * a missing one makes this constructor throw instead of the first parse.
 */
class GlobalVendorListJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalVendorList>() {
    /**
     * Each local stays null until its key appears, so null after the loop means the key was
     * absent. A key given twice keeps its last value, because each branch just overwrites the
     * local. A JSON null value is rejected at once with unexpectedNull, while an absent key is
     * rejected only after endObject with missingProperty. Both are JsonDataException carrying the
     * reader's path.
     */
    public override fun fromJson(reader: JsonReader): GlobalVendorList {
        var vendorListVersion: Int? = null
        var lastUpdated: Instant? = null
        var gvlSpecificationVersion: Int? = null
        var tcfPolicyVersion: Int? = null
        var vendors: SparseArrayCompat<GvlVendor>? = null
        var purposes: SparseArrayCompat<GvlPurpose>? = null
        var specialPurposes: SparseArrayCompat<GvlPurpose>? = null
        var features: SparseArrayCompat<GvlFeature>? = null
        var specialFeatures: SparseArrayCompat<GvlFeature>? = null
        var stacks: SparseArrayCompat<GvlStack>? = null
        // The reader must be positioned at the start of a JSON object; beginObject fails on any
        // other token, such as an array or a bare number.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the key in options, so branch numbers must stay
            // in step with that list. For example, it returns 4 for "vendors", the fifth entry,
            // and -1 for a key not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    val _v = vendorListVersionAdapter.fromJson(reader)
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
                    // gvlSpecificationVersion is an Int too, so the adapter resolved for
                    // vendorListVersion is reused here and again for tcfPolicyVersion.
                    val _v = vendorListVersionAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull(
                            "gvlSpecificationVersion",
                            "gvlSpecificationVersion",
                            reader
                        )
                    } else {
                        gvlSpecificationVersion = _v
                    }
                }
                3 -> {
                    val _v = vendorListVersionAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull(
                            "tcfPolicyVersion",
                            "tcfPolicyVersion",
                            reader
                        )
                    } else {
                        tcfPolicyVersion = _v
                    }
                }
                4 -> {
                    val _v = vendorsAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("vendors", "vendors", reader)
                    } else {
                        vendors = _v
                    }
                }
                5 -> {
                    val _v = purposesAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("purposes", "purposes", reader)
                    } else {
                        purposes = _v
                    }
                }
                6 -> {
                    // specialPurposes has the same element type as purposes and shares its
                    // adapter; specialFeatures likewise shares featuresAdapter.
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
                7 -> {
                    val _v = featuresAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("features", "features", reader)
                    } else {
                        features = _v
                    }
                }
                8 -> {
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
                9 -> {
                    val _v = stacksAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("stacks", "stacks", reader)
                    } else {
                        stacks = _v
                    }
                }
                -1 -> {
                    // On a miss, selectName leaves the name unread, so the name is skipped first
                    // and then its value, however deeply nested. Unknown keys are ignored rather
                    // than reported.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the reader sits after this object even when a
        // check below then throws.
        reader.endObject()
        // The checks run in declaration order, so when several keys are missing, the error names
        // only the first: vendorListVersion before lastUpdated, and so on.
        if (vendorListVersion == null) {
            throw Util.missingProperty("vendorListVersion", "vendorListVersion", reader)
        }
        if (lastUpdated == null) {
            throw Util.missingProperty("lastUpdated", "lastUpdated", reader)
        }
        if (gvlSpecificationVersion == null) {
            throw Util.missingProperty(
                "gvlSpecificationVersion", "gvlSpecificationVersion", reader
            )
        }
        if (tcfPolicyVersion == null) {
            throw Util.missingProperty("tcfPolicyVersion", "tcfPolicyVersion", reader)
        }
        if (vendors == null) {
            throw Util.missingProperty("vendors", "vendors", reader)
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
        // Each local has been smart-cast to non-null by the throws above. The arguments are
        // positional, so their order must match the GlobalVendorList constructor's parameters.
        return GlobalVendorList(
            vendorListVersion,
            lastUpdated,
            gvlSpecificationVersion,
            tcfPolicyVersion,
            vendors,
            purposes,
            specialPurposes,
            features,
            specialFeatures,
            stacks
        )
    }

    /**
     * Every key in options is emitted, in the same order, so output from toJson reads back through
     * fromJson. A null value throws NullPointerException; wrapping the adapter with nullSafe is
     * how null gets accepted.
     */
    public override fun toJson(writer: JsonWriter, value_: GlobalVendorList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." as String)
        }
        writer.beginObject()
        writer.name("vendorListVersion")
        vendorListVersionAdapter.toJson(writer, value_.vendorListVersion)
        writer.name("lastUpdated")
        lastUpdatedAdapter.toJson(writer, value_.lastUpdated)
        writer.name("gvlSpecificationVersion")
        vendorListVersionAdapter.toJson(writer, value_.gvlSpecificationVersion)
        writer.name("tcfPolicyVersion")
        vendorListVersionAdapter.toJson(writer, value_.tcfPolicyVersion)
        writer.name("vendors")
        vendorsAdapter.toJson(writer, value_.vendors)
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

    /**
     * Only a label for logs and debugging; it plays no part in reading or writing.
     */
    public override fun toString(): String = "GeneratedJsonAdapter(GlobalVendorList)"

    /**
     * Options.of prepares the ten names once, so selectName matches keys without building a string
     * per key. Each name's index here is its branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vendorListVersion", "lastUpdated",
            "gvlSpecificationVersion", "tcfPolicyVersion", "vendors", "purposes", "specialPurposes",
            "features", "specialFeatures", "stacks")

    /**
     * The last argument only labels the lookup in Moshi's error messages. This one Int adapter
     * serves all three version fields.
     */
    private val vendorListVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "vendorListVersion")

    /**
     * Moshi has no built-in Instant adapter, so one must be registered on the Moshi passed in. The
     * JSON form of lastUpdated is whatever that adapter reads and writes.
     */
    private val lastUpdatedAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "lastUpdated")

    /**
     * The parameterized type makes Moshi resolve an adapter for SparseArrayCompat of GvlVendor rather than for
     * the raw SparseArrayCompat.
     */
    private val vendorsAdapter: JsonAdapter<SparseArrayCompat<GvlVendor>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlVendor::class.java),
            emptySet(), "vendors")

    /**
     * Also serves specialPurposes.
     */
    private val purposesAdapter: JsonAdapter<SparseArrayCompat<GvlPurpose>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlPurpose::class.java),
            emptySet(), "purposes")

    /**
     * Also serves specialFeatures.
     */
    private val featuresAdapter: JsonAdapter<SparseArrayCompat<GvlFeature>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlFeature::class.java),
            emptySet(), "features")

    private val stacksAdapter: JsonAdapter<SparseArrayCompat<GvlStack>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlStack::class.java),
            emptySet(), "stacks")
}
