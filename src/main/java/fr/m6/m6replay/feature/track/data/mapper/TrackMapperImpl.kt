/*
 * Lowercases each track's language with the root locale and passes it to the TrackLanguageMapper,
 * which builds the label; subtitle tracks also pass their role.
 */
package fr.m6.m6replay.feature.track.data.mapper

import fr.m6.m6replay.media.player.plugin.audio.AudioTrack
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesTrack
import java.util.Locale

class TrackMapperImpl(val trackLanguageMapper: TrackLanguageMapper) : TrackMapper {

    /**
     * A track with a null language yields null instead of a label.
     */
    override fun toLabel(audioTrack: AudioTrack): String? =
        audioTrack.language?.lowercase(Locale.ROOT)?.let {
            trackLanguageMapper.audioLanguageToLabel(it)
        }

    override fun toLabel(subtitlesTrack: SubtitlesTrack): String? =
        subtitlesTrack.language?.lowercase(Locale.ROOT)?.let { language ->
            trackLanguageMapper.subtitlesLanguageToLabel(
                language,
                subtitlesTrack.subtitlesRole
            )
        }
}
