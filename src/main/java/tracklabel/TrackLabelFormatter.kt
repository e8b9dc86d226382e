package tracklabel

import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleSelectionType

/**
 * Interface for classes in charge to format audio and subtitle labels.
 */
interface TrackLabelFormatter {

    /**
     * Method called to format the given audio track label depending of its role.
     *
     * @param label The audio track label
     * @param audioRole The role associated to the audio track
     * @return The formatted audio track label
     */
    fun formatAudioLabel(label: String, audioRole: AudioRole): String

    /**
     * Method called to format the given subtitle track label depending of its role and selection type.
     *
     * @param label The subtitle track label
     * @param subtitleRole The role associated to the subtitle track
     * @param selectionType The type of selection made by the user
     * @return The formatted subtitle track label
     */
    fun formatSubtitleLabel(
        label: String,
        subtitleRole: SubtitleRole,
        selectionType: SubtitleSelectionType
    ): String
}
