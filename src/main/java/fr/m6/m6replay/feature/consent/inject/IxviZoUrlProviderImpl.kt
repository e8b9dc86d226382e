/*
 * Exposes two config strings as the platform and userId values; each getter reads its key from the
 * store afresh on every access.
 */
package fr.m6.m6replay.feature.consent.inject

import app.config.ConfigStore
import app.consent3.ConsentConfig
import javax.inject.Inject

class IxviZoUrlProviderImpl
@Inject
constructor(private val config: ConfigStore) : ConsentConfig {
    override val platform: String? get() {
        return config.getString("accountDataProcessingUrl")
    }

    override val userId: String? get() {
        return config.getString("accountPrivacyUrl")
    }
}
