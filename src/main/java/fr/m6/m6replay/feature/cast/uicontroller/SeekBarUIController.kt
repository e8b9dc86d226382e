package fr.m6.m6replay.feature.cast.uicontroller

import android.widget.SeekBar

import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class SeekBarUIController(
    private val seekBar: SeekBar,
    progressUpdateStepMs: Long = 1000L,
    visibilityTest: ((RemoteMediaClient) -> Boolean)? = null
) : ProgressBarUIController(seekBar, progressUpdateStepMs, visibilityTest) {

    private var isTouching = false
    /**
     * A single instance, so the same listener is attached on connect and cleared on end.
     */
    private val onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = SeekBarChangeListener(this)

    override fun onMediaStatusUpdated() {
        remoteMediaClient?.takeIf { it.hasMediaSession() }?.let { remoteMediaClient ->
            val playerState = remoteMediaClient.mediaStatus?.playerState
            // Re-enable only while playing or paused and not mid-drag, so status updates do not
            // fight the user's thumb.
            if ((playerState == MediaStatus.PLAYER_STATE_PLAYING || playerState == MediaStatus.PLAYER_STATE_PAUSED) && !isTouching && !enabled) {
                enabled = true
            }
        }
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    override fun onSessionEnded() {
        super.onSessionEnded()

        // Don't keep a reference when we disconnect, and wait
        // for the next time a CastSession is available to
        // obtain one again.
        seekBar.setOnSeekBarChangeListener(null)
    }

    private class SeekBarChangeListener(private val seekBarUiController: SeekBarUIController) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        /**
         * Marks the drag so onMediaStatusUpdated leaves the bar disabled until the touch ends.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekBarUiController.enabled = false
            seekBarUiController.isTouching = true
        }

        /**
         * Progress is sent as the seek position in milliseconds, so progress 90000 seeks to 90 s.
         * The start that the bar's progress leaves out (a live range's) is added back.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val remoteMediaClient = seekBarUiController.remoteMediaClient
            remoteMediaClient?.takeIf { it.hasMediaSession() }?.seek(MediaSeekOptions.Builder()
                    .setPosition(seekBar.progress.toLong() + seekBarUiController.currentProgress.first.startMs)
                    .build())
            // Cleared after the seek is sent; the bar stays disabled until a later playing or
            // paused status.
            seekBarUiController.isTouching = false
        }
    }
}
