/*
 * Turns raw track labels into display text. Audio and subtitle labels choose a template by role,
 * selection type or label checks, then fill it with formatLanguageName. That function returns the
 * app display-language string for the listed codes and the locale's language name otherwise.
 */
package fr.m6.m6replay.feature.track.mapper

import fr.m6.m6replay.feature.track.isAudioDescription
import fr.m6.m6replay.feature.track.isAudioOriginalVersion
import fr.m6.m6replay.feature.track.isSubtitlesClosedCaption
import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleSelectionType
import tracklabel.TrackLabelFormatter
import tracklabel.TrackLabelStrings
import java.util.Locale

class TrackLanguageMapperImpl(private val resourcesProvider: TrackLabelStrings) :
    TrackLabelFormatter {

    /**
     * The original-version check runs first, so it wins over audio description.
     */
    override fun formatAudioLabel(sourceLabel: String, audioRole: AudioRole) = when {
        isAudioOriginalVersion(sourceLabel) ->
            resourcesProvider.getSubtitleOffLabel()

        audioRole == AudioRole.AUDIO_DESCRIPTION || isAudioDescription(sourceLabel) ->
            String.format(
                resourcesProvider.getAudioLabel(),
                formatLanguageName(sourceLabel)
            )

        else ->
            formatLanguageName(sourceLabel)
    }

    override fun formatSubtitleLabel(
        sourceLabel: String,
        subtitleRole: SubtitleRole,
        selectionType: SubtitleSelectionType
    ) = when {
        // Forced selection is checked before caption role, so a forced caption track gets the
        // getSubtitleHearingImpairedLabel template.
        selectionType == SubtitleSelectionType.FORCED ->
            String.format(
                resourcesProvider.getSubtitleHearingImpairedLabel(),
                formatLanguageName(sourceLabel)
            )
        subtitleRole == SubtitleRole.CAPTION || isSubtitlesClosedCaption(sourceLabel) ->
            String.format(
                resourcesProvider.getSubtitleForcedLabel(),
                formatLanguageName(sourceLabel)
            )
        else -> formatLanguageName(sourceLabel)
    }

    /**
     * Example: with a French default locale, "de" outside the available labels gives "allemand",
     * capitalised to "Allemand".
     */
    fun formatLanguageName(language: String?) = when {
        isAudioDescription(language) || language == "vo" || language == "vol" ||
                isSubtitlesClosedCaption(language) ||
                language in resourcesProvider.getAvailableLabels() ->
            resourcesProvider.getSubtitleLabel()
        else -> Locale(language).displayLanguage.replaceFirstChar(Char::uppercase)
    }
}
