/*
 * Holds one parsed global vendor list; vendors, purposes, special purposes, features, special
 * features and stacks are each kept in a SparseArrayCompat keyed by int.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import java.time.Instant
import androidx.collection.SparseArrayCompat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi has no built-in adapter for Instant or SparseArrayCompat, so the Moshi used for decoding
 * must have adapters for both registered; Moshi looks up GlobalVendorListJsonAdapter by name.
 */
@JsonClass(generateAdapter = true)
data class GlobalVendorList(
    @Json(name = "vendorListVersion") val vendorListVersion: Int,
    @Json(name = "lastUpdated") val lastUpdated: Instant,
    @Json(name = "gvlSpecificationVersion") val gvlSpecificationVersion: Int,
    @Json(name = "tcfPolicyVersion") val tcfPolicyVersion: Int,
    @Json(name = "vendors") val vendors: SparseArrayCompat<GvlVendor>,
    @Json(name = "purposes") val purposes: SparseArrayCompat<GvlPurpose>,
    @Json(name = "specialPurposes") val specialPurposes: SparseArrayCompat<GvlPurpose>,
    @Json(name = "features") val features: SparseArrayCompat<GvlFeature>,
    @Json(name = "specialFeatures") val specialFeatures: SparseArrayCompat<GvlFeature>,
    @Json(name = "stacks") val stacks: SparseArrayCompat<GvlStack>
)
