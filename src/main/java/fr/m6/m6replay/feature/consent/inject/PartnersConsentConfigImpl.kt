/*
 * Reports whether partners consent is enabled by reading the partnersConsent boolean from the
 * config store on each call.
 */
package fr.m6.m6replay.feature.consent.inject

import app.config.ConfigStore
import javax.inject.Inject
import partnersconsent.PartnersConsentConfig

class PartnersConsentConfigImpl
@Inject
constructor(private val config: ConfigStore) : PartnersConsentConfig {
    override fun isPartnersConsentEnabled(): Boolean {
        return config.getBoolean("partnersConsent")
    }
}
