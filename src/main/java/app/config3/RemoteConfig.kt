/*
 * Read-only view of remote settings: feature switches, durations, limits, an endpoint, a nullable
 * locale and a nullable raw JSON object. Only getters are declared, so each implementation decides
 * how every value is produced.
 */
package app.config3

import org.json.JSONObject

interface RemoteConfig {
    val isEnabled: Boolean
    val isDebugMode: Boolean
    val isPremium: Boolean
    val isTrialActive: Boolean
    val timeoutMillis: Long
    val refreshMillis: Long
    val isAdsEnabled: Boolean
    val isTrackingEnabled: Boolean
    val isOfflineAllowed: Boolean
    val isRetryEnabled: Boolean
    val endpoint: String
    val isAnalyticsEnabled: Boolean
    val isPushEnabled: Boolean
    val isDownloadAllowed: Boolean
    val isSubtitlesEnabled: Boolean
    val isLiveEnabled: Boolean
    val maxRetries: Int
    val isCastEnabled: Boolean
    val cacheSize: Long
    val isPlayerEnabled: Boolean
    val locale: String?
    val isRotationEnabled: Boolean
    val sessionTimeout: Long
    val isProfilesEnabled: Boolean
    val isKidsModeEnabled: Boolean
    /**
     * Nullable, so callers must handle an implementation with no underlying JSON object.
     */
    val rawJson: JSONObject?
    val variant: Int
}
