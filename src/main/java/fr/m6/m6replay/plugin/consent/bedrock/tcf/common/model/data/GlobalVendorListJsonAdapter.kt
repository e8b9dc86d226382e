package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import androidx.collection.SparseArrayCompat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

/**
 * Converts GlobalVendorList to and from a JSON object. All ten fields are required and none may be
 * JSON null. The Instant and SparseArrayCompat adapters must be registered on the Moshi instance,
 * or building this adapter throws.
 */
class GlobalVendorListJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalVendorList>() {
    /**
     * Reordering these names requires renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vendorListVersion",
            "lastUpdated", "gvlSpecificationVersion", "tcfPolicyVersion", "vendors", "purposes",
            "specialPurposes", "features", "specialFeatures", "stacks")

    /**
     * Serves vendorListVersion, gvlSpecificationVersion and tcfPolicyVersion.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "vendorListVersion")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
            "lastUpdated")

    private val sparseArrayCompatOfGvlVendorAdapter: JsonAdapter<SparseArrayCompat<GvlVendor>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlVendor::class.java),
            emptySet(), "vendors")

    /**
     * Serves purposes and specialPurposes.
     */
    private val sparseArrayCompatOfGvlPurposeAdapter: JsonAdapter<SparseArrayCompat<GvlPurpose>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlPurpose::class.java),
            emptySet(), "purposes")

    /**
     * Serves features and specialFeatures.
     */
    private val sparseArrayCompatOfGvlFeatureAdapter: JsonAdapter<SparseArrayCompat<GvlFeature>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlFeature::class.java),
            emptySet(), "features")

    private val sparseArrayCompatOfGvlStackAdapter: JsonAdapter<SparseArrayCompat<GvlStack>> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java, GvlStack::class.java),
            emptySet(), "stacks")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("GlobalVendorList").append(')')
    }

    override fun fromJson(reader: JsonReader): GlobalVendorList {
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
            when (reader.selectName(options)) {
                0 -> vendorListVersion = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vendorListVersion", "vendorListVersion", reader)
                1 -> lastUpdated = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdated", "lastUpdated", reader)
                2 -> gvlSpecificationVersion = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gvlSpecificationVersion", "gvlSpecificationVersion", reader)
                3 -> tcfPolicyVersion = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tcfPolicyVersion", "tcfPolicyVersion", reader)
                4 -> vendors = sparseArrayCompatOfGvlVendorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vendors", "vendors", reader)
                5 -> purposes = sparseArrayCompatOfGvlPurposeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purposes", "purposes", reader)
                6 -> specialPurposes = sparseArrayCompatOfGvlPurposeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specialPurposes", "specialPurposes", reader)
                7 -> features = sparseArrayCompatOfGvlFeatureAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("features", "features", reader)
                8 -> specialFeatures = sparseArrayCompatOfGvlFeatureAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specialFeatures", "specialFeatures", reader)
                9 -> stacks = sparseArrayCompatOfGvlStackAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stacks", "stacks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GlobalVendorList(
                vendorListVersion = vendorListVersion
                        ?: throw Util.missingProperty("vendorListVersion", "vendorListVersion", reader),
                lastUpdated = lastUpdated
                        ?: throw Util.missingProperty("lastUpdated", "lastUpdated", reader),
                gvlSpecificationVersion = gvlSpecificationVersion
                        ?: throw Util.missingProperty("gvlSpecificationVersion", "gvlSpecificationVersion", reader),
                tcfPolicyVersion = tcfPolicyVersion
                        ?: throw Util.missingProperty("tcfPolicyVersion", "tcfPolicyVersion", reader),
                vendors = vendors ?: throw Util.missingProperty("vendors", "vendors", reader),
                purposes = purposes ?: throw Util.missingProperty("purposes", "purposes", reader),
                specialPurposes = specialPurposes
                        ?: throw Util.missingProperty("specialPurposes", "specialPurposes", reader),
                features = features ?: throw Util.missingProperty("features", "features", reader),
                specialFeatures = specialFeatures
                        ?: throw Util.missingProperty("specialFeatures", "specialFeatures", reader),
                stacks = stacks ?: throw Util.missingProperty("stacks", "stacks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GlobalVendorList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vendorListVersion")
        intAdapter.toJson(writer, value_.vendorListVersion)
        writer.name("lastUpdated")
        instantAdapter.toJson(writer, value_.lastUpdated)
        writer.name("gvlSpecificationVersion")
        intAdapter.toJson(writer, value_.gvlSpecificationVersion)
        writer.name("tcfPolicyVersion")
        intAdapter.toJson(writer, value_.tcfPolicyVersion)
        writer.name("vendors")
        sparseArrayCompatOfGvlVendorAdapter.toJson(writer, value_.vendors)
        writer.name("purposes")
        sparseArrayCompatOfGvlPurposeAdapter.toJson(writer, value_.purposes)
        writer.name("specialPurposes")
        sparseArrayCompatOfGvlPurposeAdapter.toJson(writer, value_.specialPurposes)
        writer.name("features")
        sparseArrayCompatOfGvlFeatureAdapter.toJson(writer, value_.features)
        writer.name("specialFeatures")
        sparseArrayCompatOfGvlFeatureAdapter.toJson(writer, value_.specialFeatures)
        writer.name("stacks")
        sparseArrayCompatOfGvlStackAdapter.toJson(writer, value_.stacks)
        writer.endObject()
    }
}
