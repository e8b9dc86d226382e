/*
 * Holds configuration decoded from JSON, one property per key named in its @Json annotations, with
 * a nested PublisherPurposes and a set of TcfConsentableSdkConfig. No property is nullable or has
 * a default, so the generated adapter fails on any missing key. Because triggerDate is an Instant,
 * the Moshi instance used must have an adapter registered for Instant.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * Set-typed ids drop repeated values from JSON arrays, so [3, 3, 5] decodes to {3, 5}.
 */
@JsonClass(generateAdapter = true)
data class TcfConfig(
    @Json(name = "cmpId") val cmpId: Int,
    @Json(name = "cmpVersion") val cmpVersion: Int,
    @Json(name = "isServiceSpecific") val isServiceSpecific: Boolean,
    @Json(name = "triggerDate") val triggerDate: Instant,
    @Json(name = "consentScreen") val consentScreen: Int,
    @Json(name = "useNonStandardStacks") val useNonStandardStacks: Boolean,
    @Json(name = "purposeOneTreatment") val purposeOneTreatment: Boolean,
    @Json(name = "publisherCountryCode") val publisherCountryCode: String,
    @Json(name = "publisherPurposes") val publisherPurposes: PublisherPurposes,
    @Json(name = "featureIds") val featureIds: Set<Int>,
    @Json(name = "mandatoryPurposeIds") val mandatoryPurposeIds: Set<Int>,
    @Json(name = "purposeIds") val purposeIds: Set<Int>,
    @Json(name = "stackIds") val stackIds: Set<Int>,
    @Json(name = "vendorIds") val vendorIds: Set<Int>,
    @Json(name = "consentableSdks") val consentableSdks: Set<TcfConsentableSdkConfig>,
)
