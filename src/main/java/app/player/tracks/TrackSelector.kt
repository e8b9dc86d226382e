/*
 * Getter and setter pairs for the chosen audio and subtitle tracks. Roles are always non-null,
 * while either language may be null.
 */
package app.player.tracks

import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole

interface TrackSelector {
    fun getSubtitleRole(): SubtitleRole
    fun setSubtitleRole(value: SubtitleRole)
    fun getAudioRole(): AudioRole
    fun setAudioRole(value: AudioRole)
    fun getAudioLanguage(): String?
    fun setAudioLanguage(value: String?)
    fun getSubtitleLanguage(): String?
    fun setSubtitleLanguage(value: String?)
}
