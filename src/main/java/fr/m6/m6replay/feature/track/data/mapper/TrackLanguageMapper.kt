package fr.m6.m6replay.feature.track.data.mapper

import fr.m6.m6replay.media.player.plugin.sub.SubtitlesRole

/**
 * Translate languages present in [AudioTrack] and [SubtitlesTrack]
 * into language displayable by the application.
 */
interface TrackLanguageMapper {
    /**
     * Receives the track's language code; TrackMapperImpl always passes it lower-cased with
     * Locale.ROOT.
     */
    fun audioLanguageToLabel(language: String): String

    fun subtitlesLanguageToLabel(
        language: String,
        subtitlesRole: SubtitlesRole
    ): String
}
