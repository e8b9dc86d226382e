/*
 * Lazily builds the ExoPlayer-backed player used by AbstractPlayerComponent. createPlayer builds a
 * user agent from the app name and version. It reads an optional DASH UTC timing element and the
 * DRM settings from Config, then creates the player through ExoPlayerFactory. The stored audio and
 * subtitle track preferences are applied before the player is published in mPlayer.
 * getAppVersionName supplies the version part of the user agent.
 */
package fr.m6.m6replay.media.component

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement

import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.track.preferred.TrackPreferences
import fr.m6.m6replay.media.player.UriResource
import fr.m6.m6replay.media.player.exoplayer.ExoPlayer
import fr.m6.m6replay.media.player.exoplayer.ExoPlayerFactory
import fr.m6.m6replay.media.player.plugin.audio.AudioTracksPlugin
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesPlugin
import fr.m6.m6replay.media.player.plugin.track.UnsupportedAudioTracksPlugin
import fr.m6.m6replay.media.player.plugin.track.UnsupportedSubtitlesPlugin
import fr.evradex.app.R

/**
 * Implementation of [AbstractPlayerComponent] based on [ExoPlayer].
 *
 */
class ExoPlayerComponent(val context: Context, val trackPreferences: TrackPreferences, val config: Config) : AbstractPlayerComponent<UriResource>() {
    companion object {
        private const val EXO_PLAYER_VERSION = "2.12.2"
    }

    override fun createPlayer() {
        // Repeated calls are no-ops while mPlayer is set. The user agent comes out as
        // "AppName/version (Linux;Android release) ExoPlayerLib/2.12.2".
        if (mPlayer == null) {
            // Initialize ExoPlayer
            val userAgent = "${context.getString(R.string.all_appDisplayName)}/${getAppVersionName(context)} " +
                    "(Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/$EXO_PLAYER_VERSION"
            // Default DASH UTCTiming element, only set when both scheme and value are present in the config.
            val utcTimingElement = config.tryJSONObject("defaultDashUtcTimingElement")
                ?.let {
                    // optString returns an empty string for a missing key, so a missing or empty
                    // scheme or value yields no element. A missing JSON object also leaves
                    // utcTimingElement null.
                    val scheme = it.optString("scheme")
                    val value = it.optString("value")
                    if (scheme.isNotEmpty() && value.isNotEmpty()) {
                        UtcTimingElement(scheme, value)
                    } else {
                        null
                    }
                }
            val exoPlayerFactory = ExoPlayerFactory(
                    context = context,
                    userAgent = userAgent,
                    defaultUtcTimingElement = utcTimingElement
            )
            // DRM compatibility is true only when the config value is exactly "1"; null or any
            // other value gives false.
            val player = ExoPlayer(context, exoPlayerFactory, config.get("drmServerBaseUrl"), "1" == config.get("activateDrmCompatibility"))
            with(player) {
                (getPlugin(AudioTracksPlugin::class.java) ?: UnsupportedAudioTracksPlugin())
                        .apply {
                            // A missing AudioTracksPlugin is replaced by an Unsupported instance,
                            // so the preference can be assigned without a null check.
                            preferredLanguage = trackPreferences.preferredAudioLanguage
                        }
                (getPlugin(SubtitlesPlugin::class.java) ?: UnsupportedSubtitlesPlugin())
                        .apply {
                            preferredLanguage = trackPreferences.preferredSubtitlesLanguage
                            preferredSubtitlesRole = trackPreferences.preferredSubtitlesRole
                            // Subtitles are switched on only for a non-null, non-empty preferred
                            // language. Otherwise isEnabled is left as it was, not set to false.
                            if (preferredLanguage?.isNotEmpty() == true) {
                                isEnabled = true
                            }
                        }
            }
            // Assigned last, so mPlayer never holds a player whose track preferences have not yet
            // been applied.
            mPlayer = player
        }
    }

    // Falls back to "?" when the package info cannot be found.
    private fun getAppVersionName(context: Context): String? {
        // versionName is nullable, and a null would appear as "null" in the interpolated user
        // agent. A NameNotFoundException yields "?" instead.
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "?"
        }
    }
}
