/*
 * Holds one vendor entry read through Moshi, with purpose and feature id lists, cookie and storage
 * details, a policy URL and an optional deletion time.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * The JSON key legIntPurposes maps to legitimateInterestPurposes. Only cookieMaxAgeSeconds,
 * deviceStorageDisclosureUrl and deletedDate may be null, and reading deletedDate needs a Moshi
 * adapter for Instant.
 */
@JsonClass(generateAdapter = true)
data class GvlVendor (
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "purposes") val purposes : List<Int>,
    @Json(name = "usesNonCookieAccess") val usesNonCookieAccess : Boolean,
    @Json(name = "cookieMaxAgeSeconds") val cookieMaxAgeSeconds : Long?,
    @Json(name = "deviceStorageDisclosureUrl") val deviceStorageDisclosureUrl : String?,
    @Json(name = "legIntPurposes") val legitimateInterestPurposes : List<Int>,
    @Json(name = "flexiblePurposes") val flexiblePurposes : List<Int>,
    @Json(name = "specialPurposes") val specialPurposes : List<Int>,
    @Json(name = "features") val features : List<Int>,
    @Json(name = "specialFeatures") val specialFeatures : List<Int>,
    @Json(name = "policyUrl") val policyUrl : String,
    @Json(name = "deletedDate") val deletedDate: Instant?,
)
