package subtitle

import ab.m_2

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.w_2

import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleSelectionType

import media.tracks.Track
import media.tracks.TrackSelector

import va.n_2

internal class SubtitleController(
    private val subtitleView: SubtitleView,
    player: j_2
) : TrackSelector(player, 3), // text track type
    SubtitleTrackSupport {

    /**
     * The 0x40 bit set here is the bit createTrack reads from format.y to mark a track CAPTION, so
     * the two must stay in step. NONE sets no flag bits.
     */
    override fun setSubtitleRole(value: SubtitleRole) {
        val flags = when (value) {
            SubtitleRole.NONE -> 0
            SubtitleRole.CAPTION -> 0x40 // caption role flag
        }

        with(player) {
            o(J().b().k(flags).a())
        }
    }

    /**
     * A null value is passed on unchanged.
     */
    override fun selectTrack(value: String?) {
        player.o(
            player.J().b().h(value).a()
        )
    }

    /**
     * Only the first format of the group describes the track. For example, y = 0x41 gives CAPTION,
     * y = 0x01 gives NONE, x = 3 gives FORCED and x = 1 gives DEFAULT.
     */
    override fun e0_2.a_2.createTrack(index: Int): Track {
        val format = this.b(0)

        return DefaultSubtitleTrack(
            index = index,
            name = format.u,
            language = format.w,
            subtitleRole = if (format.y and 0x40 != 0)
                SubtitleRole.CAPTION else SubtitleRole.NONE,
            subtitleSelectionType = if (format.x and 2 != 0)
                SubtitleSelectionType.FORCED else SubtitleSelectionType.DEFAULT
        )
    }


    /**
     * Shows the player's cues in the subtitle view.
     */
    private val listener =  object : w_2.b_2 {
        // Only cues reach the view; every other callback below does nothing.
        override fun A(cueGroup: la.c_2) {
            subtitleView.setCues(cueGroup.u)
        }

        override fun n() {}

        override fun s() {}

        override fun q(list: List<*>?) {}

        override fun Q(value: i_2?) {}

        override fun o(flag: Boolean) {}

        override fun i(value: m_2?) {}

        override fun Y(value: Int) {}

        override fun I() {}

        override fun V(value: Int, flag: Boolean) {}

        override fun G(value: e0_2?) {}

        override fun l() {}

        override fun i0(first: Int, second: Int) {}

        override fun j0(value: v_2?) {}

        override fun a0() {}

        override fun S(value: r_2?) {}

        override fun o0(flag: Boolean) {}

        override fun D(oldPosition: w_2.c_2?, newPosition: w_2.c_2?, reason: Int) {}

        override fun d0(value: q_2?, reason: Int) {}

        override fun H(value: Boolean) {}

        override fun M(value: Float) {}

        override fun E(value: Int) {}

        override fun m0(error: PlaybackException?) {}

        override fun W(flag: Boolean, value: Int) {}

        override fun K(value: w_2.a_2?) {}

        override fun g(metadata: Metadata?) {}

        override fun h0(value: n_2?) {}

        override fun g0(flag: Boolean, value: Int) {}

        override fun J(error: PlaybackException?) {}

        override fun O(value: Int) {}
    }

    /**
     * Registration must run after listener is initialised. Kotlin runs initialisers in declaration
     * order, so moving this block above listener would pass null.
     */
    init {
        player.z(listener)
    }
}
