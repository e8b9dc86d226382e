/*
 * Wraps the vendor consent string that DeviceConsent carries alongside its consents.
 */
package fr.m6.m6replay.feature.gdpr.model

import fr.m6.m6replay.feature.tcf.model.ConsentString

data class VendorConsentDetails(
        val consentString: ConsentString
)
