package app.player.tracks

import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole

/**
 * Holds the current language and role chosen for audio and subtitles.
 */
interface TrackSelector {
    var subtitleRole: SubtitleRole
    var audioRole: AudioRole
    var audioLanguage: String
    var subtitleLanguage: String
}
