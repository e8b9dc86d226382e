/*
 * Supplies the account API base URL from the config store's accountBaseUrl key.
 */
package fr.m6.m6replay.feature.account.data.inject

import accounturl.UserAccountUrlProvider
import app.config.ConfigStore

class UserAccountUrlProviderImpl(private val config: ConfigStore) : UserAccountUrlProvider {
	override fun getAccountBaseUrl(): String = config.getString("accountBaseUrl")
}
