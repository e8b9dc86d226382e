package core

import advertising.AdvertisingIdProvider
import advertising.AdvertisingIdSource
import advertising.AdvertisingIdStorage
import app.config3.FeatureFlags
import app.config3.RemoteConfig
import app.policy.Capping
import app.policy.DeviceInfo
import app.policy.GmsPlayServicesApi
import app.policy.InterstitialFrequencyCapping
import app.policy.PermissionGate
import app.policy.PlayServicesApi
import app.time.TimeRepository
import clock.Clock
import com.obnomex.plugin.advertisingid.domain.AdvertisingIdStore
import com.obnomex.plugin.advertisingid.google.data.GoogleAdvertisingIdSource
import com.obnomex.utils.platform.inject.NavigationName
import com.obnomex.utils.platform.inject.PlatformCode
import com.obnomex.utils.time.AndroidElapsedRealtime
import fr.m6.m6replay.component.config.OnBoardingConfigImpl
import fr.m6.m6replay.component.config.PlayerConfigImpl
import fr.m6.m6replay.feature.time.api.DefaultTimeRepository
import fr.m6.m6replay.manager.AndroidConnectivityChecker
import toothpick.config.Module

/**
 * Core bindings that the splash tasks, the layout server and the player read under their current
 * names, and that no other installed module binds. One instance binds one group: 6 the device and
 * platform, any other value (7) time and the config readers.
 */
class CoreModule(variant: Int) : Module() {

    init {
        when (variant) {
            6 -> {
                // The one DeviceInfo that A3LApplication fills before the modules go in; without
                // this binding every injection would build an empty one.
                bind(DeviceInfo::class.java).toInstance(DeviceInfo.DefaultHolder.DEFAULT)
                bind(PlayServicesApi::class.java).toInstance(GmsPlayServicesApi)
                // The connectivity check of the layout server and the player.
                bind(PermissionGate::class.java).to(AndroidConnectivityChecker::class.java).singleton()
                // The splash interstitial's capping, named after the limiter it stands for.
                bind(Capping::class.java)
                    .withName("fr.m6.m6replay.manager.InterstitialAdLimiter")
                    .to(InterstitialFrequencyCapping::class.java)
                    .singleton()
                // Read when first injected, after A3LApplication has set the platform.
                bind(String::class.java).withName(PlatformCode::class.java)
                    .toProviderInstance { DeviceInfo.DefaultHolder.DEFAULT.rating.platformCode }
                // The navigation of the bottom bar that the layout API serves.
                bind(String::class.java).withName(NavigationName::class.java).toInstance("main")
                // The advertising id task reads Google's id and stores it where the readers find it.
                bind(AdvertisingIdSource::class.java).to(GoogleAdvertisingIdSource::class.java)
                val advertisingIdStore = AdvertisingIdStore()
                bind(AdvertisingIdStorage::class.java).toInstance(advertisingIdStore)
                bind(AdvertisingIdProvider::class.java).toInstance(advertisingIdStore)
            }
            else -> {
                // One clock per scope, so the server time that TimeTask synchronises is the one
                // every later reader sees.
                bind(TimeRepository::class.java).to(DefaultTimeRepository::class.java).singleton()
                bind(Clock::class.java).to(AndroidElapsedRealtime::class.java).singleton()
                bind(RemoteConfig::class.java).to(PlayerConfigImpl::class.java).singleton()
                bind(FeatureFlags::class.java).to(OnBoardingConfigImpl::class.java).singleton()
            }
        }
    }
}
