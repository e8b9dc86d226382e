/*
 * Supplies the consent screen's strings: a title, info text, a message and action label per
 * consent, and an update error.
 */
package fr.m6.m6replay.feature.consent.presentation.viewmodel

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails

interface IxviZoResourceManager {
    fun getConsentInfoTitle(): String

    fun getConsentInfoText(): String

    fun getConsentMessage(consentDetails: ConsentDetails): String

    fun getConsentAction(consentDetails: ConsentDetails): String

    fun getUpdateConsentErrorMessage(): String
}
