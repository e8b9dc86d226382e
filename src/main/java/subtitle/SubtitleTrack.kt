package subtitle

import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleSelectionType

import media.tracks.Track

/**
 * A subtitle track with its role and selection type.
 */
interface SubtitleTrack : Track {
    val subtitleRole: SubtitleRole
    /**
     * FORCED marks a track that is set to always show.
     */
    val selectionType: SubtitleSelectionType
}
