/*
 * Requests and abandons system audio focus for movie-style media through AudioManagerCompat,
 * building one focus request in the constructor and reusing it for both calls. A focusHeld flag,
 * set from each call's result, makes repeated requests or abandons do nothing. The system delivers
 * focus changes on the main thread to an AudioFocusChangeHandler built around this instance, and
 * the registered listener is kept in focusChangeListener.
 */
package fr.m6.m6replay.media

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import javax.inject.Singleton
import fr.m6.m6replay.media.player.PlayerState
import navigation.AudioFocusChangeHandler
import navigation.AudioFocusState

@Singleton
class AudioFocusManagerImpl(context: Context) : AudioFocusManager {

    /**
     * Null when the system service is unavailable, in which case both focus calls are skipped.
     */
    val audioManager: AudioManager?
    override val state: PlayerState.StatusListener
    val focusRequest: AudioFocusRequestCompat
    var focusHeld = false
    var focusChangeListener: AudioFocusManager.AudioFocusChangeListener? = null

    init {
        audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)
        state = AudioFocusState(this)

        // Build the audio focus request.
        val focusAttrs = AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
            .build()
        // Focus callbacks are posted through this main-looper handler, so they run on the main
        // thread whichever thread made the request.
        val handler = Handler(
            Looper.getMainLooper()
        )
        focusRequest = AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(focusAttrs)
            .setOnAudioFocusChangeListener(AudioFocusChangeHandler(this), handler)
            .build()
    }

    override fun setAudioFocusChangeListener(listener: AudioFocusManager.AudioFocusChangeListener?) {
        focusChangeListener = listener
    }

    override fun requestAudioFocus() {
        if (!focusHeld && audioManager != null) {
            focusHeld = try {
                val focusRequested =
                    AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)
                // A delayed grant also counts as held, so only an outright failure or an exception
                // lets a later call try again.
                focusRequested != AudioManager.AUDIOFOCUS_REQUEST_FAILED
            } catch (ignored: Exception) {
                false
            }
        }
    }

    override fun abandonAudioFocus() {
        if (focusHeld && audioManager != null) {
            try {
                // Focus stays marked as held only when the system refuses the abandon; an
                // exception leaves the flag unchanged.
                focusHeld = AudioManagerCompat.abandonAudioFocusRequest(
                    audioManager,
                    focusRequest
                ) == AudioManager.AUDIOFOCUS_REQUEST_FAILED
            } catch (ignored: Exception) {
            }
        }
    }
}
