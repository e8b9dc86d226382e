package navigation

import android.media.AudioManager
import fr.m6.m6replay.media.AudioFocusManager.AudioFocusChange
import fr.m6.m6replay.media.AudioFocusManagerImpl

/**
 * Receives the system's focus changes for the request of [manager] and hands them on to its
 * listener. A lasting loss means the focus is no longer held, so the next request asks again.
 */
class AudioFocusChangeHandler(private val manager: AudioFocusManagerImpl) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        val change = when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> AudioFocusChange.GAIN
            AudioManager.AUDIOFOCUS_LOSS -> AudioFocusChange.LOSS
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> AudioFocusChange.LOSS_TRANSIENT
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> AudioFocusChange.LOSS_TRANSIENT_CAN_DUCK
            else -> return
        }
        if (change == AudioFocusChange.LOSS) {
            manager.focusHeld = false
        }
        manager.focusChangeListener?.onAudioFocusChange(change)
    }
}
