/*
 * Supplies consent-related URLs from the config store: each accessor looks its key up again on
 * every call and passes on the store's nullable string as is.
 */
package fr.m6.m6replay.feature.consent.inject

import app.config.ConfigStore
import consenturl.ConsentUrlProvider
import javax.inject.Inject

class ConsentUrlProviderImpl
@Inject
constructor(private val config: ConfigStore) : ConsentUrlProvider {
    override fun getUsersBaseUrl(): String? {
        return config.getString("usersBaseUrl")
    }

    override val privacyTermsUrl: String?
        get() = config.getString("accountPrivacyUrl")

    override val partnersUrl: String?
        get() = config.getString("partnersUrl")
}
