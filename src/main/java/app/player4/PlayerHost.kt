/*
 * Declares a host that takes a track chooser and a player and reports availability. It forwards
 * subtitle and audio track callbacks to a single listener.
 */
package app.player4

import player.audiotrack.AudioTrack
import subtitle.SubtitleTrack
import player.ui.TrackChooser
import fr.m6.m6replay.media.player.Player

interface PlayerHost {

    interface PlayerListener {

        fun onEvent(event: SubtitleTrack?)
        fun onAd(audioTrack: AudioTrack?)
    }

    fun setSource(source: TrackChooser?)
    fun attachPlayer(player: Player<*>?)
    val isAvailable: Boolean
    fun setListener(listener: PlayerListener?)
}
