/*
 * Holds one vendor's declared purposes and features, its policy links, storage details and current
 * consent or legitimate-interest flags.
 */
package fr.m6.m6replay.feature.tcf.domain.model

data class Vendor(
    val id: Int,
    val name: String,
    val purposes: List<String>,
    val legitimateInterestPurposes: List<String>,
    val specialPurposes: List<String>,
    val features: List<String>,
    val specialFeatures: List<String>,
    val policyUrl: String,
    val hasConsent: Boolean,
    val hasLegitimateInterest: Boolean,
    val usesNonCookieAccess: Boolean,
    val cookieMaxAgeSeconds: Long?,
    val deviceStorageDisclosureUrl: String?,
) {
    /**
     * True when any legitimate-interest purpose is listed; it is computed once at construction and
     * left out of equals and toString.
     */
    val hasLegitimateInterestPurposes = legitimateInterestPurposes.isEmpty().not()
}
