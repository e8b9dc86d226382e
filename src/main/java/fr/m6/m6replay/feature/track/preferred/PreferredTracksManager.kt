/*
 * Contract for binding a player and saving the preferred audio and subtitle languages; a null
 * player or language is accepted.
 */
package fr.m6.m6replay.feature.track.preferred

import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesRole

interface PreferredTracksManager {
    fun setPlayer(player: Player<*>?)
    fun savePreferredAudioTrackLanguage(language: String?)
    fun savePreferredSubtitlesTrackLanguage(language: String?, subtitlesRole: SubtitlesRole)
}
