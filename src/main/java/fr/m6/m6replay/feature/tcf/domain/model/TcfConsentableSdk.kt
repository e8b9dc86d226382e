/*
 * An SDK's display data, the consent types it depends on, and whether consent is given.
 */
package fr.m6.m6replay.feature.tcf.domain.model

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails

data class TcfConsentableSdk(
    val id: String,
    val name: String,
    val consentTypes: List<ConsentDetails.Type>,
    val hasConsent: Boolean,
    val policyUrl: String,
)
