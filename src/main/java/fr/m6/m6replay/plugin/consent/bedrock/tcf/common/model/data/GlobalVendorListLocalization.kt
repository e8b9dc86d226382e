/*
 * Holds the purposes, special purposes, features, special features and stacks of GlobalVendorList,
 * plus vendorListVersion and lastUpdated. It has no vendors or other version fields, and each
 * property maps to the JSON key of the same name.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import androidx.collection.SparseArrayCompat

@JsonClass(generateAdapter = true)
data class GlobalVendorListLocalization(
    @Json(name = "vendorListVersion") val vendorListVersion: Int,
    @Json(name = "lastUpdated") val lastUpdated: Instant,
    @Json(name = "purposes") val purposes: SparseArrayCompat<GvlPurpose>,
    @Json(name = "specialPurposes") val specialPurposes: SparseArrayCompat<GvlPurpose>,
    @Json(name = "features") val features: SparseArrayCompat<GvlFeature>,
    @Json(name = "specialFeatures") val specialFeatures: SparseArrayCompat<GvlFeature>,
    @Json(name = "stacks") val stacks: SparseArrayCompat<GvlStack>
)
