/*
 * Defines an audio focus contract: callers request and abandon focus, register one optional
 * listener for focus changes, and expose a player status listener. The listener's callback does
 * nothing unless overridden.
 */
package fr.m6.m6replay.media

import fr.m6.m6replay.media.player.PlayerState

interface AudioFocusManager {
    val state: PlayerState.StatusListener
    fun setAudioFocusChangeListener(listener: AudioFocusChangeListener?)
    fun requestAudioFocus()
    fun abandonAudioFocus()
    interface AudioFocusChangeListener {
        fun onAudioFocusChange(focusChange: AudioFocusChange) {}
    }

    /**
     * Focus changes as the system reports them, see AudioManager.OnAudioFocusChangeListener.
     */
    enum class AudioFocusChange {
        GAIN,
        LOSS,
        LOSS_TRANSIENT,
        LOSS_TRANSIENT_CAN_DUCK
    }
}
