/*
 * Holds device-level consents for four types plus the vendor consent string. The secondary
 * constructor gives every valid type the same choice. Lookups of a valid type missing from the
 * list fall back to refused with form NOT_SET.
 */
package fr.m6.m6replay.feature.gdpr.model

import fr.m6.m6replay.feature.tcf.model.ConsentString

class DeviceConsent(consentDetails: List<ConsentDetails>,
                    val vendorConsentDetails: VendorConsentDetails) {
    companion object {
        private val validTypes = listOf(
                ConsentDetails.Type.AD_TARGETING,
                ConsentDetails.Type.PERSONALIZATION,
                ConsentDetails.Type.ANALYTICS,
                ConsentDetails.Type.MULTIDEVICE_MATCHING
        )

        val DEFAULT_VENDOR_CONSENT_DETAILS = VendorConsentDetails(ConsentString.Unset)
    }

    /**
     * With no arguments, this yields all four types refused, form NOT_SET, and an unset consent
     * string.
     */
    constructor(consent: Boolean = false,
                form: ConsentDetails.Form = ConsentDetails.Form.NOT_SET,
                vendorConsentDetails: VendorConsentDetails = DEFAULT_VENDOR_CONSENT_DETAILS) : this(validTypes.map {
        ConsentDetails(it, consent, form)
    }, vendorConsentDetails)

    /**
     * Entries of other types, such as PERSONALIZED_COMMUNICATION, are dropped. Duplicates survive,
     * and find returns the first of them.
     */
    val consentDetails: List<ConsentDetails> = consentDetails.filter {
        it.type in validTypes
    }

    fun getConsentByTypeOrDefault(type: ConsentDetails.Type): ConsentDetails {
        // A type outside validTypes throws instead of getting a default.
        if (type in validTypes) {
            return consentDetails.find {
                it.type == type
            } ?: ConsentDetails(type, false, ConsentDetails.Form.NOT_SET)
        } else {
            throw IllegalArgumentException("$type is not a valid device consent type")
        }
    }
}
