/*
 * Holds a vendor's declared purposes and features as strings, its policy links, consent flags and
 * storage details.
 */
package app.consent5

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
    val deviceStorageDisclosureUrl: String?
) {
    /**
     * Evaluated once at construction; as a body property it is left out of equals, hashCode,
     * toString and copy.
     */
    val hasLegitimateInterestPurposes = legitimateInterestPurposes.isNotEmpty()
}
