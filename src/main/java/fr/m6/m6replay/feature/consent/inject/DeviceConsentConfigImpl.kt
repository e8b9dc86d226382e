package fr.m6.m6replay.feature.consent.inject

import app.config.ConfigStore
import app.consent.shared.ConsentNavigator
import javax.inject.Inject

class DeviceConsentConfigImpl
@Inject
constructor(private val config: ConfigStore) : ConsentNavigator {
    // Only the presence of the key counts; its stored value is never read.
    override fun shouldShowRejectAll(): Boolean {
        return config.hasKey("consentShowRejectAll")
    }
}
