/*
 * Builds a consent payload keyed by section: an optional vendor section holding the consent
 * string, then one section per consent detail with its consent flag and form code.
 */
package fr.m6.m6replay.feature.gdpr.api

import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import java.util.TreeMap

class ConsentPayloadFactory {

    fun buildPayload(
        consentDetails: List<ConsentDetails>,
        consentString: String?,
    ): Map<String, Map<String, Any>> {
        val consent: MutableMap<String, Map<String, Any>> = TreeMap()
        // vendor section
        if (consentString != null) {
            val vendorSection = mapOf(
                "consentString" to consentString
            )
            consent["vendor"] = vendorSection
        }
        // Details sharing a type key overwrite each other, so the last one wins; the TreeMap
        // returns sections sorted by key.
        consentDetails.forEach { consentDetails ->
            val detailSection: MutableMap<String, Any> = linkedMapOf(
                "consent" to consentDetails.consent,
                "form" to consentDetails.form.code
            )
            consent[consentDetails.type.key] = detailSection
        }
        return consent
    }
}
