package subtitle

import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleSelectionType

/**
 * Subtitle track value built by SubtitleController: label gives the language, selectionType gives
 * subtitleSelectionType, and name only takes part in the data-class equals, hashCode and toString.
 */
internal data class DefaultSubtitleTrack(
    override val index: Int,
    private val name: String?,
    private val language: String?,
    override val subtitleRole: SubtitleRole,
    private val subtitleSelectionType: SubtitleSelectionType
) : SubtitleTrack {
    override val label: String?
        get() = language

    override val selectionType: SubtitleSelectionType
        get() = subtitleSelectionType
}
