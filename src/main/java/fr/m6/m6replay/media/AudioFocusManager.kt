package fr.m6.m6replay.media

import fr.m6.m6replay.media.player.PlayerState

/**
 * Controls audio focus for playback. A listener can be set or cleared with null.
 */
interface AudioFocusManager {
    val state: PlayerState.StatusListener
    fun setAudioFocusChangeListener(listener: AudioFocusChangeListener?)
    fun requestAudioFocus()
    fun abandonAudioFocus()
    interface AudioFocusChangeListener
}
