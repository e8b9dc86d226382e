package navigation

import fr.m6.m6replay.media.AudioFocusManager
import fr.m6.m6replay.media.player.PlayerState

/**
 * Player status listener that takes the audio focus when playback starts and gives it back when
 * playback stops, completes or fails.
 */
class AudioFocusState(private val manager: AudioFocusManager) : PlayerState.StatusListener {

    override fun onStatusChanged(state: PlayerState, status: PlayerState.Status) {
        when (status) {
            PlayerState.Status.PLAYING -> manager.requestAudioFocus()
            PlayerState.Status.STOPPED,
            PlayerState.Status.COMPLETED,
            PlayerState.Status.ERROR -> manager.abandonAudioFocus()
            else -> Unit
        }
    }
}
