package subtitle


import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.Player

import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleSelectionType

import media.tracks.Track
import media.tracks.TrackSelector


internal class SubtitleController(
    private val subtitleView: SubtitleView,
    player: ExoPlayer
) : TrackSelector<SubtitleTrack>(player, 3), // text track type
    SubtitleTrackSupport {

    /**
     * The 0x40 bit set here is the bit createTrack reads from format.roleFlags to mark a track CAPTION, so
     * the two must stay in step. NONE sets no flag bits.
     */
    override fun setSubtitleRole(value: SubtitleRole) {
        val flags = when (value) {
            SubtitleRole.NONE -> 0
            SubtitleRole.CAPTION -> 0x40 // caption role flag
        }

        with(player) {
            trackSelectionParameters = trackSelectionParameters.buildUpon().setPreferredTextRoleFlags(flags).build()
        }
    }

    /**
     * A null value is passed on unchanged.
     */
    override fun onTrackError(value: String?) {
        player.trackSelectionParameters =
            player.trackSelectionParameters.buildUpon().setPreferredTextLanguage(value).build()
    }

    /**
     * Only the first format of the group describes the track. For example, roleFlags 0x41 gives
     * CAPTION, roleFlags 0x01 gives NONE, selectionFlags 3 gives FORCED and 1 gives DEFAULT.
     */
    override fun createTrack(group: Tracks.Group, index: Int): SubtitleTrack {
        val format = group.getTrackFormat(0)

        return DefaultSubtitleTrack(
            index = index,
            name = format.label,
            language = format.language,
            subtitleRole = if (format.roleFlags and 0x40 != 0)
                SubtitleRole.CAPTION else SubtitleRole.NONE,
            subtitleSelectionType = if (format.selectionFlags and 2 != 0)
                SubtitleSelectionType.FORCED else SubtitleSelectionType.DEFAULT
        )
    }


    /**
     * Shows the player's cues in the subtitle view.
     */
    private val listener =  object : Player.Listener {

        override fun onCues(cueGroup: CueGroup) {
            subtitleView.setCues(cueGroup.cues)
        }
    }

    /**
     * Registration must run after listener is initialised. Kotlin runs initialisers in declaration
     * order, so moving this block above listener would pass null.
     */
    init {
        player.addListener(listener)
    }
}
