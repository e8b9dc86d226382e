/*
 * Converts GlobalVendorListLocalization to and from JSON with Moshi. The constructor fetches one
 * delegate adapter per distinct field type, so the two purpose tables share one adapter and the
 * two feature tables share another. fromJson collects keys in any order into nullable locals and
 * checks that all seven arrived before building the object. toJson writes the keys in a fixed
 * order.
 */
package fr.m6.m6replay.feature.tcf.model.data

import androidx.collection.SparseArrayCompat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.time.Instant

public class GlobalVendorListLocalizationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GlobalVendorListLocalization>() {
    /**
     * The key order here sets the indexes that selectName returns and that fromJson's branches
     * match, from 0 for vendorListVersion to 6 for stacks, so reordering one side without the
     * other mixes up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vendorListVersion",
            "lastUpdated", "purposes", "specialPurposes", "features", "specialFeatures", "stacks")

    /**
     * The delegate's nullable result lets fromJson turn a JSON null into an error that names the
     * field.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java,
            emptySet(), "vendorListVersion")

    private val instantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
            emptySet(), "lastUpdated")

    /**
     * Serves both purposes and specialPurposes, which share the same parameterized type.
     */
    private val sparseArrayCompatOfGvlPurposeAdapter:
            JsonAdapter<SparseArrayCompat<GvlPurpose>?> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java,
            GvlPurpose::class.java), emptySet(), "purposes")

    /**
     * Serves both features and specialFeatures for the same reason.
     */
    private val sparseArrayCompatOfGvlFeatureAdapter:
            JsonAdapter<SparseArrayCompat<GvlFeature>?> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java,
            GvlFeature::class.java), emptySet(), "features")

    private val sparseArrayCompatOfGvlStackAdapter:
            JsonAdapter<SparseArrayCompat<GvlStack>?> =
            moshi.adapter(Types.newParameterizedType(SparseArrayCompat::class.java,
            GvlStack::class.java), emptySet(), "stacks")

    /**
     * 52 is only the builder's starting capacity.
     */
    public override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("GlobalVendorListLocalization").append(')')
    }

    /**
     * Every local starts as null, so after the loop a null value means its key never appeared.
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
            // Returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                // A key present with a JSON null fails at once, and a repeated key overwrites the
                // earlier value.
                0 -> vendorListVersion = intAdapter.fromJson(reader) ?: throw
                        unexpectedNull("vendorListVersion", "vendorListVersion", reader)
                1 -> lastUpdated = instantAdapter.fromJson(reader) ?: throw unexpectedNull("lastUpdated",
                        "lastUpdated", reader)
                2 -> purposes = sparseArrayCompatOfGvlPurposeAdapter.fromJson(reader) ?: throw
                        unexpectedNull("purposes", "purposes", reader)
                3 -> specialPurposes = sparseArrayCompatOfGvlPurposeAdapter.fromJson(reader) ?: throw
                        unexpectedNull("specialPurposes", "specialPurposes", reader)
                4 -> features = sparseArrayCompatOfGvlFeatureAdapter.fromJson(reader) ?: throw
                        unexpectedNull("features", "features", reader)
                5 -> specialFeatures = sparseArrayCompatOfGvlFeatureAdapter.fromJson(reader) ?:
                        throw unexpectedNull("specialFeatures", "specialFeatures", reader)
                6 -> stacks = sparseArrayCompatOfGvlStackAdapter.fromJson(reader) ?: throw
                        unexpectedNull("stacks", "stacks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // the feed do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are checked in constructor order, so an object lacking both lastUpdated and
        // stacks fails reporting lastUpdated.
        return GlobalVendorListLocalization(
            vendorListVersion = vendorListVersion ?: throw missingProperty("vendorListVersion",
                    "vendorListVersion", reader),
            lastUpdated = lastUpdated ?: throw missingProperty("lastUpdated", "lastUpdated", reader),
            purposes = purposes ?: throw missingProperty("purposes", "purposes", reader),
            specialPurposes = specialPurposes ?: throw missingProperty("specialPurposes",
            "specialPurposes", reader),
            features = features ?: throw missingProperty("features", "features", reader),
            specialFeatures = specialFeatures ?: throw missingProperty("specialFeatures",
            "specialFeatures", reader),
            stacks = stacks ?: throw missingProperty("stacks", "stacks", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GlobalVendorListLocalization?):
            Unit {
        // Null is rejected here; null output needs a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, so a read-then-write round trip can reorder
        // keys and loses unknown ones.
        writer.beginObject()
        writer.name("vendorListVersion")
        intAdapter.toJson(writer, value_.vendorListVersion)
        writer.name("lastUpdated")
        instantAdapter.toJson(writer, value_.lastUpdated)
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
