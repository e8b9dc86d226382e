/*
 * Reads and writes BundleStrings as a JSON object by hand, handing each field's value to a Moshi
 * adapter obtained once at construction. fromJson walks the object's names and matches each
 * against the options table by index. It keeps each value in a local and builds the data class
 * only after endObject, so required fields are checked once the whole object has been read. toJson
 * writes the three names in a fixed order.
 */
package fr.m6.m6replay.component.bundle.domain.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BundleStringsJsonAdapter(moshi: Moshi) : JsonAdapter<BundleStrings>() {
    /**
     * The order here fixes the indices selectName returns: 0 for the title, 1 for the subtitle and
     * 2 for the features list, so reordering it means changing the when branches too.
     */
    private val options =
            JsonReader.Options.of(
                    "payWall_claim_title",
                    "payWall_claim_subtitle",
                    "offers_commonFeatures_list"
            )

    private val payWallClaimTitleAdapter =
            moshi.adapter<String>(String::class.java, emptySet(), "payWallClaimTitle")

    private val payWallClaimSubtitleAdapter =
            moshi.adapter<String?>(String::class.java, emptySet(), "payWallClaimSubtitle")

    private val offersCommonFeaturesAdapter =
            moshi.adapter<List<String>>(
                    Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(),
                    "offersCommonFeatures"
            )

    override fun toString(): String =
            buildString(41) {
                append("GeneratedJsonAdapter(").append("BundleStrings").append(')')
            }

    override fun fromJson(reader: JsonReader): BundleStrings {
        var payWallClaimTitle: String? = null
        var payWallClaimSubtitle: String? = null
        var offersCommonFeatures: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the title fails here at once, and the error names both the
                // Kotlin property and the JSON key.
                0 ->
                        payWallClaimTitle =
                                payWallClaimTitleAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull(
                                                "payWallClaimTitle",
                                                "payWall_claim_title",
                                                reader
                                        )
                // The subtitle accepts JSON null, and it stays null when its key never appears.
                1 -> payWallClaimSubtitle = payWallClaimSubtitleAdapter.fromJson(reader)
                2 ->
                        offersCommonFeatures =
                                offersCommonFeaturesAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull(
                                                "offersCommonFeatures",
                                                "offers_commonFeatures_list",
                                                reader
                                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Title or features keys that never appeared throw missingProperty, and a repeated key
        // keeps its last value. Example:
        // {"payWall_claim_title":"A","offers_commonFeatures_list":["x"],"extra":1} yields
        // BundleStrings("A", null, ["x"]), with "extra" skipped.
        return BundleStrings(
                payWallClaimTitle = payWallClaimTitle
                        ?: throw Util.missingProperty("payWallClaimTitle", "payWall_claim_title", reader),
                payWallClaimSubtitle = payWallClaimSubtitle,
                offersCommonFeatures = offersCommonFeatures
                        ?: throw Util.missingProperty("offersCommonFeatures", "offers_commonFeatures_list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BundleStrings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, each through the adapter that reads it.
        writer.beginObject()
        writer.name("payWall_claim_title")
        payWallClaimTitleAdapter.toJson(writer, value.payWallClaimTitle)
        writer.name("payWall_claim_subtitle")
        payWallClaimSubtitleAdapter.toJson(writer, value.payWallClaimSubtitle)
        writer.name("offers_commonFeatures_list")
        offersCommonFeaturesAdapter.toJson(writer, value.offersCommonFeatures)
        writer.endObject()
    }
}
