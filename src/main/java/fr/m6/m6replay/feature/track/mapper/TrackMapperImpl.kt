/*
 * Names audio and subtitle tracks by lowercasing their labels and passing them to the label
 * formatter, together with role and selection type.
 */
package fr.m6.m6replay.feature.track.mapper

import player.audiotrack.AudioTrack
import subtitle.SubtitleTrack
import tracklabel.TrackLabelFormatter
import tracklabel.TrackNameResolver

class TrackMapperImpl(private val trackLanguageMapper: TrackLabelFormatter) : TrackNameResolver {

    /**
     * A null label gives a null name; "FRA" reaches the formatter as "fra".
     */
    override fun getAudioTrackName(audioTrack: AudioTrack) = audioTrack.label
        ?.lowercase()
        ?.let { trackLanguageMapper.formatAudioLabel(it, audioTrack.audioRole) }

    override fun getSubtitleTrackName(subtitleTrack: SubtitleTrack) = subtitleTrack.label
        ?.lowercase()
        ?.let {
            trackLanguageMapper.formatSubtitleLabel(
                it,
                subtitleTrack.subtitleRole,
                subtitleTrack.selectionType
            )
        }
}
