/*
 * Exposes player settings as RemoteConfig properties, each read on every access, most from the
 * ConfigStore and three from app resources. The properties use different store calls, and these
 * fail differently. With ConfigImpl as the store, getBoolean and the OrDefault readers fall back
 * on a missing or malformed value, while getIntValue, getLong and getString throw.
 */
package fr.m6.m6replay.component.config

import android.content.Context
import app.config.ConfigStore
import app.config3.RemoteConfig
import fr.evradex.app.R
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class PlayerConfigImpl(
        private val context: Context,
        private val config: ConfigStore,
) : RemoteConfig {

    /**
     * With ConfigImpl, getBoolean is true only for a value that parses to 1, so "2" reads as
     * false, and a missing or non-numeric value gives false.
     */
    override val isEnabled: Boolean
        get() = config.getBoolean("playerVolumeControlEnabled")

    /**
     * Unlike the getBoolean-based flags, a missing or non-integer chaprollOn throws from
     * getIntValue here rather than reading as false.
     */
    override val isDebugMode: Boolean
        get() = config.getIntValue("chaprollOn") == 1

    override val isTrialActive: Boolean get() {
        return config.getBoolean("playerCronetEngineOn")
    }

    override val isPremium: Boolean get() {
        return config.getBoolean("playerNextButtonOn")
    }

    override val isPlayerEnabled: Boolean get() {
        return context.resources.getBoolean(R.bool.refresh_clip_timecodes_on_play_enabled)
    }

    override val isRotationEnabled: Boolean get() {
        return config.getIntValue("activateDrmCompatibility") == 1
    }

    override val isCastEnabled: Boolean get() {
        // With a default of 1, the flag is on when playerLivePauseAllowed is absent or not an
        // integer; only an integer other than 1 turns it off.
        return config.getIntOrDefault("playerLivePauseAllowed", 1) == 1
    }

    override val isLiveEnabled: Boolean get() {
        return config.getIntValue("playerValnoraOn") == 1
    }

    override val isKidsModeEnabled: Boolean get() {
        return config.getBoolean("playerBrightnessControlEnabled")
    }

    override val isAdsEnabled: Boolean get() {
        return config.getBoolean("playerOpenMeasurementEnabled")
    }

    override val isAnalyticsEnabled: Boolean get() {
        return config.getBoolean("playerReleaseOnBackgroundOn")
    }

    override val isDownloadAllowed: Boolean get() {
        return config.getIntValue("prerollOn") == 1
    }

    override val isOfflineAllowed: Boolean get() {
        return config.getIntValue("playerContentAdvisoryOn") == 1
    }

    override val isPushEnabled: Boolean get() {
        return config.getIntOrDefault("playerSideViewEnabled", 1) == 1
    }

    override val isSubtitlesEnabled: Boolean get() {
        return config.getIntOrDefault("playerHideOpenCaption", 1) == 1
    }

    override val isTrackingEnabled: Boolean get() {
        return config.getBoolean("playerPictureInPictureEnabled")
    }

    /**
     * Any positive period enables this: "30" gives true, while "0" or a negative value gives
     * false.
     */
    override val isProfilesEnabled: Boolean get() {
        return config.getIntValue("resumePlayTcStoringPeriod") > 0
    }

    override val maxRetries: Int get() {
        return config.getIntValue("nbMaxRoll")
    }

    override val refreshMillis: Long get() {
        // The config holds seconds, so "5" becomes 5000; a missing or non-long value throws.
        return TimeUnit.SECONDS.toMillis(config.getLong("minimumTimerNextVideo"))
    }

    override val sessionTimeout: Long get() {
        return TimeUnit.SECONDS.toMillis(config.getLong("defaultTimerNextVideo"))
    }

    override val timeoutMillis: Long get() {
        // The resource integer is returned without unit conversion, unlike the two second-based
        // durations above.
        return context.resources.getInteger(R.integer.content_advisory_duration).toLong()
    }

    override val isRetryEnabled: Boolean get() {
        return config.getIntOrDefault("playerLiveTimeShiftingAllowed", 1) == 1
    }

    override val locale: String? get() {
        // Null when the key is absent, whereas endpoint below throws for a missing
        // drmServerBaseUrl.
        return config.getStringValue("videoAdServerSDKToUse")
    }

    override val endpoint: String get() {
        return config.getString("drmServerBaseUrl")
    }

    override val variant: Int get() {
        return config.getIntValue("freezeIntervalBreakvertising")
    }

    override val cacheSize: Long get() {
        // Falls back to 2000 when playerAdPauseDelay is absent or not a long.
        return config.getLongOrDefault("playerAdPauseDelay", 2000)
    }

    override val rawJson: JSONObject? get() {
        // Null when the key is missing or its value does not parse as a JSON object.
        return config.getJsonObject("defaultDashUtcTimingElement")
    }
}
