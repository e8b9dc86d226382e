/*
 * Describes a localized vendor list: a version number, a last-update instant and five tables of
 * purposes, special purposes, features, special features and stacks. Each table is a
 * SparseArrayCompat keyed by int id, and every field maps to the JSON key of the same name.
 */
package fr.m6.m6replay.feature.tcf.model.data

import androidx.collection.SparseArrayCompat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class GlobalVendorListLocalization(
    @Json(name = "vendorListVersion") val vendorListVersion: Int,
    @Json(name = "lastUpdated") val lastUpdated: Instant,
    @Json(name = "purposes") val purposes: SparseArrayCompat<GvlPurpose>,
    @Json(name = "specialPurposes") val specialPurposes: SparseArrayCompat<GvlPurpose>,
    @Json(name = "features") val features: SparseArrayCompat<GvlFeature>,
    @Json(name = "specialFeatures") val specialFeatures: SparseArrayCompat<GvlFeature>,
    @Json(name = "stacks") val stacks: SparseArrayCompat<GvlStack>,
)
