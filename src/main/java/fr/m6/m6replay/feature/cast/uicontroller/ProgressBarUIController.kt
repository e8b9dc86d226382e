/*
 * Drives a ProgressBar from Cast playback progress. On connect the controller registers itself as
 * a progress listener at the given step and pushes the current state. After that it pushes on each
 * tick while the player is playing or paused. Each value pairs a Progress with a flag that enables
 * the bar only for content that is neither live nor an ad. An optional visibility test decides
 * whether the bar shows; without a test or a client, the bar is made visible.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.view.View
import android.widget.ProgressBar
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

open class ProgressBarUIController(
        private val progressBar: ProgressBar,
        private val progressUpdateStepMs: Long = DateUtils.SECOND_IN_MILLIS,
        private val visibilityTest: ((RemoteMediaClient) -> Boolean)? = null
) : BaseUIController<Pair<Progress, Boolean>>(),
        RemoteMediaClient.ProgressListener {

    /**
     * Falls back to Progress(0, 0, 1), disabled, when there is no client, no media session, or
     * getProgress returns null. This gives max 1 and progress 0 rather than an empty range.
     */
    val currentProgress: Pair<Progress, Boolean>
        get() = remoteMediaClient
                ?.takeIf { it.hasMediaSession() }
                ?.let { client ->
                    client.getProgress()?.let { progress ->
                        Pair(
                            progress,
                            !client.isLiveStream && !client.isPlayingAd
                        )
                    }
                }
                ?: Pair(Progress(0, 0, 1), false)

    @SuppressLint("SetTextI18n")
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        // With no client or status, playerState is null and matches neither state, so ticks in any
        // other state push nothing.
        remoteMediaClient?.mediaStatus?.playerState.let {
            if (it == MediaStatus.PLAYER_STATE_PLAYING || it == MediaStatus.PLAYER_STATE_PAUSED) {
                requestUpdate(currentProgress)
            }
        }
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)

        remoteMediaClient?.addProgressListener(this, progressUpdateStepMs)

        requestUpdate(currentProgress)
    }

    override fun onSessionEnded() {
        remoteMediaClient?.removeProgressListener(this)

        super.onSessionEnded()

        // This runs after the listener is removed and super.onSessionEnded has run. If no client
        // or session is left, it resets the bar to the 0-of-1 fallback.
        requestUpdate(currentProgress)
    }

    override fun onUpdate(value: Pair<Progress, Boolean>) {
        // The destructured enabled shadows the controller's own enabled property inside this
        // method.
        val (progress, enabled) = value

        // Values are relative to startMs. For example, start 10000, progress 25000 and end 70000
        // give max 60000 and progress 15000, each converted with toInt.
        progressBar.max = progress.durationMs.toInt()
        progressBar.progress = (progress.progressMs - progress.startMs).toInt()
        progressBar.isEnabled = enabled

        var isVisibilityHandled = false

        remoteMediaClient?.let { remoteMediaClient ->
            visibilityTest?.let { test ->
                isVisibilityHandled = true
                progressBar.visibility = if (test(remoteMediaClient)) View.VISIBLE else View.GONE
            }
        }

        if (!isVisibilityHandled) {
            progressBar.visibility = View.VISIBLE
        }
    }
}
