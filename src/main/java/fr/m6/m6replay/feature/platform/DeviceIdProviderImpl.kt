package fr.m6.m6replay.feature.platform

import advertising.AdvertisingIdProvider
import app.config.ConfigStore
import analytics.ConsentAnalytics
import installation.InstallationIdProvider

class DeviceIdProviderImpl(private val advertisingIdConsumer: AdvertisingIdProvider,
													 private val installationIdConsumer: InstallationIdProvider,
													 private val config: ConfigStore) : ConsentAnalytics {
  /**
   * The advertising ID is used unless the config has preferInstallationIdAsDeviceId; a null
   * advertising ID also falls back to the installation ID.
   */
  private fun resolveDeviceId(): String? = advertisingIdConsumer.getAdvertisingIdInfo().getId().takeIf {
		!config.hasKey("preferInstallationIdAsDeviceId")
	} ?: installationIdConsumer.getInstallationId()

  /**
   * A null ID yields the literal text "deviceid-null".
   */
  override fun getPrefixedDeviceId(): String {
	  return "deviceid-${resolveDeviceId()}"
  }

  override fun getDeviceId(): String? {
	  return resolveDeviceId()
  }

}
