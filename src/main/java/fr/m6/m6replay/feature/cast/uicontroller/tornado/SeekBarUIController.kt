/*
 * Adds user seeking to the progress bar: while the thumb moves it disables itself and shows the
 * target time, on release it seeks the remote client, and a playing or paused status re-enables it
 * once the user has let go. The seek listener is attached on session connect and detached on
 * session end.
 */
package fr.m6.m6replay.feature.cast.uicontroller.tornado

import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession

import fr.m6.m6replay.media.formatTime
import fr.m6.tornado.player.control.PlayingControlView

class SeekBarUIController(
    view: PlayingControlView,
    progressUpdateStepMs: Long = 1000
) : ProgressBarUIController(view, progressUpdateStepMs) {

    private val onSeekBarChangeListener = object : PlayingControlView.SeekListener {
        override fun onSeekChange(progress: Float) {
            enabled = false
            isTouching = true
            val duration = remoteMediaClient?.streamDuration ?: 0L
            // The seek fraction scales the stream duration, e.g. 0.25 of 600000 ms gives 150000
            // ms; a negative result shows an empty description.
            val position = (duration * progress).toLong()
            view.setSeekDescription(if (position >= 0) formatTime(position) else "")
        }

        override fun onSeekEnd(progress: Float) {
            val seekOptions = MediaSeekOptions.Builder()
                .setPosition((((remoteMediaClient?.streamDuration ?: 0L) * progress)).toLong())
                .build()
            remoteMediaClient?.let { mediaClient ->
                mediaClient.takeIf { it.hasMediaSession() }?.let {
                    // The seek is sent only while the client has a media session.
                    mediaClient.seek(seekOptions)
                }
            }
            isTouching = false
        }
    }

    /**
     * True from the first seek change until release, so status updates cannot re-enable the
     * controller mid-drag.
     */
    private var isTouching = false

    override fun onMediaStatusUpdated() {
        remoteMediaClient?.let { mediaClient ->
            mediaClient.takeIf { it.hasMediaSession() }?.let {
                when (it.mediaStatus?.playerState) {
                    MediaStatus.PLAYER_STATE_PLAYING,
                    MediaStatus.PLAYER_STATE_PAUSED -> {
                        if (!isTouching && !enabled) {
                            enabled = true
                        }
                    }
                }
            }
        }
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        view.seekListener = onSeekBarChangeListener
    }

    override fun onSessionEnded() {
        super.onSessionEnded()
        view.seekListener = null
    }
}
