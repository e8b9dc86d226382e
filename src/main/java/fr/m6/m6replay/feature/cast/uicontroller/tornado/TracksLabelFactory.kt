package fr.m6.m6replay.feature.cast.uicontroller.tornado

import android.content.Context
import com.google.android.gms.cast.MediaTrack
import fr.evradex.app.R
import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleSelectionType
import tracklabel.TrackLabelFormatter

/**
 * Labels the audio and text tracks of a cast media the same way as the local player's tracks: the
 * language goes through the [TrackLabelFormatter] with the role read from the track's roles. A
 * track without a language has no label.
 */
class TracksLabelFactory(
    private val trackLabelFormatter: TrackLabelFormatter,
    private val context: Context
) {

    val subtitleOffLabel: String
        get() = context.getString(R.string.player_tracksOff_text)

    fun createAudioLabel(track: MediaTrack): String? {
        val role = if (track.roles?.contains(MediaTrack.ROLE_DESCRIPTION) == true) {
            AudioRole.AUDIO_DESCRIPTION
        } else {
            AudioRole.NONE
        }
        return track.language?.lowercase()?.let { trackLabelFormatter.formatAudioLabel(it, role) }
    }

    fun createSubtitleLabel(track: MediaTrack): String? {
        val roles = track.roles
        val role = if (roles?.contains(MediaTrack.ROLE_CAPTION) == true ||
            (roles.isNullOrEmpty() && track.subtype == MediaTrack.SUBTYPE_CAPTIONS)
        ) {
            SubtitleRole.CAPTION
        } else {
            SubtitleRole.NONE
        }
        val selectionType = if (roles?.contains(MediaTrack.ROLE_FORCED_SUBTITLE) == true) {
            SubtitleSelectionType.FORCED
        } else {
            SubtitleSelectionType.DEFAULT
        }
        return track.language?.lowercase()?.let { trackLabelFormatter.formatSubtitleLabel(it, role, selectionType) }
    }
}
