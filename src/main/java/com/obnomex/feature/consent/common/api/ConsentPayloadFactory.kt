package com.obnomex.feature.consent.common.api

import com.obnomex.feature.consent.common.model.ConsentDetails
import java.util.TreeMap

class ConsentPayloadFactory {
    /**
     * Builds the body sent to save consents, keyed by consent type.
     *
     * @param consentDetails : All consents to save
     * @param consentString : vendor consent string, added under "vendor" when not null
     */
    fun buildPayload(consentDetails: List<ConsentDetails>, consentString: String?): Map<String, Map<String, Any>> {
        // TreeMap keeps keys sorted, so the body has the same key order whatever the order of
        // consentDetails.
        val params = TreeMap<String, Map<String, Any>>()

        consentString?.let {
            params["vendor"] = mapOf("consentString" to consentString)
        }

        // If a type appears twice in the list, the later entry overwrites the earlier one.
        consentDetails.forEach {
            params.put(
                it.type.value,
                mapOf(
                    "consent" to it.consent,
                    "form" to it.form.label
                )
            )
        }
        return params
    }
}
