package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import util.h_2

/**
 * Has the same keys as GlobalVendorList, but without vendors, gvlSpecificationVersion and
 * tcfPolicyVersion. All seven fields are required and non-null.
 */
@JsonClass(generateAdapter = true)
data class GlobalVendorListLocalization(
    @Json(name = "vendorListVersion") val vendorListVersion: Int,
    @Json(name = "lastUpdated") val lastUpdated: Instant,
    @Json(name = "purposes") val purposes: h_2<GvlPurpose>,
    @Json(name = "specialPurposes") val specialPurposes: h_2<GvlPurpose>,
    @Json(name = "features") val features: h_2<GvlFeature>,
    @Json(name = "specialFeatures") val specialFeatures: h_2<GvlFeature>,
    @Json(name = "stacks") val stacks: h_2<GvlStack>
)
