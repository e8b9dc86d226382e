/*
 * Player plugin contract for stopping, stream URL, playback end and buffering state.
 */
package player

import fr.m6.m6replay.media.player.Player

interface PlayerControls : Player.PluginMarker {

    fun stopPlayback()

    fun getStreamUrl(): String?

    fun onPlaybackEnded()

    fun isBuffering(): Boolean
}
