/*
 * Supplies display strings for device consent: title, terms, saving error and finish button text,
 * plus an action and a message for each consent.
 */
package fr.m6.m6replay.feature.gdpr.resource

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails

interface DeviceConsentResourceManager {
    fun getTitle(): String

    fun getTerms(): String

    fun getSavingErrorMessage(): String

    fun getConsentAction(details: ConsentDetails): String

    fun getConsentMessage(details: ConsentDetails): String

    fun getFinishButtonText(): String
}
