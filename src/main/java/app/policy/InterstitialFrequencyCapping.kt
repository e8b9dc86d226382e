/*
 * Caps interstitial display by elapsed time. The last freeze time is stored under a fixed
 * preference key. The freeze length is read from config on every call, so a changed config value
 * applies at once.
 */
package app.policy

import android.content.Context
import app.config.ConfigStore
import app.time.TimeRepository
import java.time.Duration

/**
 * Frequency capping policy for interstitial displays.
 */
class InterstitialFrequencyCapping(
    private val config: ConfigStore,
    context: Context,
    timeRepository: TimeRepository
) : ElapsedTimeCapping(context, timeRepository) {

    private val freezeKey = "freezeIntervalInterstitial"

    override fun getPreferenceKey() : String {
        return "last_interstitial_time"
    }

    override fun getFreezeDuration() : Duration {
        // The config value is taken as seconds, so a value of 60 gives a 60-second freeze.
        return Duration.ofSeconds(config.getIntValue(freezeKey).toLong())
    }
}
