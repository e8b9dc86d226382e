/*
 * Reads and writes a GlobalVendorList as a JSON object with ten named members. Each member's value
 * is handed to an adapter obtained once from the supplied Moshi instance. fromJson collects values
 * into nullable locals in whatever key order the object arrives, then builds the data class only
 * after the object closes. A missing or null member therefore fails the whole read. toJson writes
 * the same ten names in declaration order through the same adapters.
 */
package fr.m6.m6replay.feature.tcf.model.data

import androidx.collection.SparseArrayCompat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

class GlobalVendorListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GlobalVendorList>() {

    /**
     * The order here fixes the indices that selectName returns: vendorListVersion is 0 and stacks
     * is 9, matching the branches in fromJson. Adding or reordering a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vendorListVersion",
        "lastUpdated",
        "gvlSpecificationVersion",
        "tcfPolicyVersion",
        "vendors",
        "purposes",
        "specialPurposes",
        "features",
        "specialFeatures",
        "stacks"
    )

    /**
     * One Int adapter serves all three version members; the name passed is only a label used if
     * the lookup fails.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "vendorListVersion")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "lastUpdated")

    /**
     * Each sparse-array adapter is whatever the Moshi instance supplies for SparseArrayCompat of
     * that element type. The lookup runs at construction, so a type Moshi cannot handle fails when
     * this adapter is built, not on first read.
     */
    private val sparseArrayCompatOfGvlVendorAdapter: JsonAdapter<SparseArrayCompat<GvlVendor>> = moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlVendor::class.java), emptySet(), "vendors")

    /**
     * Shared by purposes and specialPurposes, just as the feature adapter below is shared by
     * features and specialFeatures.
     */
    private val sparseArrayCompatOfGvlPurposeAdapter: JsonAdapter<SparseArrayCompat<GvlPurpose>> = moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlPurpose::class.java), emptySet(), "purposes")

    private val sparseArrayCompatOfGvlFeatureAdapter: JsonAdapter<SparseArrayCompat<GvlFeature>> = moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlFeature::class.java), emptySet(), "features")

    private val sparseArrayCompatOfGvlStackAdapter: JsonAdapter<SparseArrayCompat<GvlStack>> = moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlStack::class.java), emptySet(), "stacks")

    override fun fromJson(reader: JsonReader): GlobalVendorList {
        // These locals record which members were seen. Null here means absent, because an explicit
        // JSON null throws in its branch instead.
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

        reader.beginObject()

        while (reader.hasNext()) {
            // For example, the key tcfPolicyVersion matches index 3 and is read by the Int
            // adapter. A repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // A value that decodes to null fails at once with a Moshi data exception
                    // naming the member and the reader path.
                    vendorListVersion = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("vendorListVersion", "vendorListVersion", reader)
                }
                1 -> {
                    lastUpdated = instantAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("lastUpdated", "lastUpdated", reader)
                }
                2 -> {
                    gvlSpecificationVersion = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gvlSpecificationVersion", "gvlSpecificationVersion", reader)
                }
                3 -> {
                    tcfPolicyVersion = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tcfPolicyVersion", "tcfPolicyVersion", reader)
                }
                4 -> {
                    vendors = sparseArrayCompatOfGvlVendorAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("vendors", "vendors", reader)
                }
                5 -> {
                    purposes = sparseArrayCompatOfGvlPurposeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("purposes", "purposes", reader)
                }
                6 -> {
                    specialPurposes = sparseArrayCompatOfGvlPurposeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("specialPurposes", "specialPurposes", reader)
                }
                7 -> {
                    features = sparseArrayCompatOfGvlFeatureAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("features", "features", reader)
                }
                8 -> {
                    specialFeatures = sparseArrayCompatOfGvlFeatureAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("specialFeatures", "specialFeatures", reader)
                }
                9 -> {
                    stacks = sparseArrayCompatOfGvlStackAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("stacks", "stacks", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread; skipValue consumes it,
                    // including any nested object or array, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every member is required: the first absent one, checked in declaration order, throws a
        // missing-property exception.
        return GlobalVendorList(
            vendorListVersion = vendorListVersion ?: throw Util.missingProperty("vendorListVersion", "vendorListVersion", reader),
            lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated", "lastUpdated", reader),
            gvlSpecificationVersion = gvlSpecificationVersion ?: throw Util.missingProperty("gvlSpecificationVersion", "gvlSpecificationVersion", reader),
            tcfPolicyVersion = tcfPolicyVersion ?: throw Util.missingProperty("tcfPolicyVersion", "tcfPolicyVersion", reader),
            vendors = vendors ?: throw Util.missingProperty("vendors", "vendors", reader),
            purposes = purposes ?: throw Util.missingProperty("purposes", "purposes", reader),
            specialPurposes = specialPurposes ?: throw Util.missingProperty("specialPurposes", "specialPurposes", reader),
            features = features ?: throw Util.missingProperty("features", "features", reader),
            specialFeatures = specialFeatures ?: throw Util.missingProperty("specialFeatures", "specialFeatures", reader),
            stacks = stacks ?: throw Util.missingProperty("stacks", "stacks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GlobalVendorList?) {
        // Only non-null values are accepted here; callers that need JSON null written must wrap
        // this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in constructor order regardless of the order they were read, and each
        // value goes through the same adapter used to read it.
        writer.beginObject()
        writer.name("vendorListVersion")
        intAdapter.toJson(writer, value.vendorListVersion)
        writer.name("lastUpdated")
        instantAdapter.toJson(writer, value.lastUpdated)
        writer.name("gvlSpecificationVersion")
        intAdapter.toJson(writer, value.gvlSpecificationVersion)
        writer.name("tcfPolicyVersion")
        intAdapter.toJson(writer, value.tcfPolicyVersion)
        writer.name("vendors")
        sparseArrayCompatOfGvlVendorAdapter.toJson(writer, value.vendors)
        writer.name("purposes")
        sparseArrayCompatOfGvlPurposeAdapter.toJson(writer, value.purposes)
        writer.name("specialPurposes")
        sparseArrayCompatOfGvlPurposeAdapter.toJson(writer, value.specialPurposes)
        writer.name("features")
        sparseArrayCompatOfGvlFeatureAdapter.toJson(writer, value.features)
        writer.name("specialFeatures")
        sparseArrayCompatOfGvlFeatureAdapter.toJson(writer, value.specialFeatures)
        writer.name("stacks")
        sparseArrayCompatOfGvlStackAdapter.toJson(writer, value.stacks)
        writer.endObject()
    }

    /**
     * The number passed to buildString is only an initial buffer size; the result is always the
     * fixed label naming GlobalVendorList.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GlobalVendorList")
        append(')')
    }
}
