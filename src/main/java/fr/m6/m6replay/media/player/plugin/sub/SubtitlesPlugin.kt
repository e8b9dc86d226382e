package fr.m6.m6replay.media.player.plugin.sub

import fr.m6.m6replay.media.player.plugin.track.TrackControlPlugin

/**
 * Plugin which allows and intercept control of subtitles.
 */
interface SubtitlesPlugin : SubtitlesStatePlugin, TrackControlPlugin<SubtitlesTrack> {
    /**
     * Sets the preferred [SubtitlesRole].
     */
    fun setPreferredSubtitlesRole(value: SubtitlesRole)
}
