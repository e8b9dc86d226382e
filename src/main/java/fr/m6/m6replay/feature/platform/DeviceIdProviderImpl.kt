/*
 * Gives analytics a device id, read afresh on each call with no caching.
 */
package fr.m6.m6replay.feature.platform

import advertising.AdvertisingIdProvider
import advertising.PlaybackCallback
import app.config.ConfigStore
import analytics.ConsentAnalytics
import installation.InstallationIdReader

class DeviceIdProviderImpl(private val advertisingIdConsumer: AdvertisingIdProvider,
													 private val installationIdConsumer: InstallationIdReader,
													 private val config: ConfigStore) : ConsentAnalytics {
  /**
   * The advertising id is used only when it is Available and the config has no
   * "preferInstallationIdAsDeviceId" key. Otherwise the installation id is used if one exists, or
   * else the result is null.
   */
  private fun resolveDeviceId(): String? = (advertisingIdConsumer.readAdvertisingId() as? PlaybackCallback.Available)?.id?.takeIf {
		!config.hasKey("preferInstallationIdAsDeviceId")
	} ?: installationIdConsumer.takeIf { it.hasInstallationId() }?.readInstallationId()

  override fun getPrefixedDeviceId(): String {
	  // The resolved id is added after "deviceid-".
	  return "deviceid-${resolveDeviceId()}"
  }

  override fun getDeviceId(): String? {
	  return resolveDeviceId()
  }

}
