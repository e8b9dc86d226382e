package fr.m6.m6replay.feature.track.data.mapper

import fr.m6.m6replay.media.player.plugin.audio.AudioTrack
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesTrack

/**
 * Translate the [SubtitlesTrack] and [AudioTrack]
 * into language displayable by the application.
 */
interface TrackMapper {
    /**
     * Returns null when the track has no language, so callers must handle a missing label.
     */
    fun toLabel(audioTrack: AudioTrack): String?
    fun toLabel(subtitlesTrack: SubtitlesTrack): String?
}
