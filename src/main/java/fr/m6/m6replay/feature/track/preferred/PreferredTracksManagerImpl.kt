/*
 * Stores track choices through TrackSelector and applies them at once to the attached player's
 * audio and subtitle plugins. attachPlayer swaps in the player's plugins, or empty sources when
 * there are none. Every save or select call therefore has a non-null provider, even before any
 * player is attached.
 */
package fr.m6.m6replay.feature.track.preferred

import player.audiotrack.MutableAudioTrack
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesRole
import app.player.tracks.PlayerTrackListener
import app.player.tracks.TrackSelector
import subtitle.SubtitleTrackSupport
import media.tracks.EmptyAudioTrackSource
import media.tracks.EmptySubtitleTrackSource

class PreferredTracksManagerImpl(
        val trackPreferences: TrackSelector
) : PlayerTrackListener, PreferredTracksManager {

    var subtitleTrackProvider: SubtitleTrackSupport = EmptySubtitleTrackSource()
    var audioTrackProvider: MutableAudioTrack = EmptyAudioTrackSource()
    private var player: Player<*>? = null

    override fun setPlayer(player: Player<*>?) = attachPlayer(player)

    override fun savePreferredAudioTrackLanguage(language: String?) {
        trackPreferences.setAudioLanguage(language)
        audioTrackProvider.onTrackError(language)
    }

    override fun savePreferredSubtitlesTrackLanguage(language: String?, subtitlesRole: SubtitlesRole) {
        // The conversion goes by constant name. SubtitleRole.valueOf throws
        // IllegalArgumentException when SubtitleRole has no constant with that name.
        selectSubtitleTrack(language, SubtitleRole.valueOf(subtitlesRole.name))
    }

    override fun attachPlayer(player: Player<*>?) {
        this.player = player
        // Detaching, or a player without the plugin, resets the provider
        // to an empty source.
        subtitleTrackProvider = player?.findPlugin(SubtitleTrackSupport::class.java) ?: EmptySubtitleTrackSource()
        audioTrackProvider = player?.findPlugin(MutableAudioTrack::class.java) ?: EmptyAudioTrackSource()
    }

    /**
     * Each value is stored and then passed to the provider, language first and role second.
     */
    override fun selectAudioTrack(language: String?, audioRole: AudioRole) {
        trackPreferences.setAudioLanguage(language)
        audioTrackProvider.onTrackError(language)
        trackPreferences.setAudioRole(audioRole)
        audioTrackProvider.setAudioRole(audioRole)
    }

    override fun selectSubtitleTrack(language: String?, subtitleRole: SubtitleRole) {
        trackPreferences.setSubtitleLanguage(language)
        subtitleTrackProvider.onTrackError(language)
        trackPreferences.setSubtitleRole(subtitleRole)
        subtitleTrackProvider.setSubtitleRole(subtitleRole)
    }
}
