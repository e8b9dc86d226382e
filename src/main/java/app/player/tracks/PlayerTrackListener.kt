/*
 * Contract for a component that receives a player, possibly null, and then selects audio and
 * subtitle tracks by role and by an optional language.
 */
package app.player.tracks

import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole

interface PlayerTrackListener {
    fun attachPlayer(player: Player<*>?)
    fun selectAudioTrack(audioLanguage: String?, audioRole: AudioRole)
    fun selectSubtitleTrack(subtitleLanguage: String?, subtitleRole: SubtitleRole)
}
