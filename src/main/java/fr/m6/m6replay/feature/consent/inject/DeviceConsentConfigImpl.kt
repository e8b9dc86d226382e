package fr.m6.m6replay.feature.consent.inject

import app.config.ConfigStore
import app.consent.shared.ConsentNavigator
import javax.inject.Inject

class DeviceConsentConfigImpl
@Inject
constructor(private val config: ConfigStore) : ConsentNavigator {
    // hasKey reads the key's value: only "1" shows the reject-all option.
    override fun shouldShowRejectAll(): Boolean {
        return config.hasKey("consentShowRejectAll")
    }
}
