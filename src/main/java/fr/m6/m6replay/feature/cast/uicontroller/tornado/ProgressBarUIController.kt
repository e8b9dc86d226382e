/*
 * Drives a PlayingControlView's progress bar from the remote media client, registering as a
 * progress listener on session connect and removing itself on session end. Each tick or session
 * change reads a progress and a seek-allowed flag and hands that pair to requestUpdate.
 */
package fr.m6.m6replay.feature.cast.uicontroller.tornado

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import fr.m6.m6replay.feature.cast.uicontroller.BaseUIController
import fr.m6.m6replay.feature.cast.uicontroller.Progress
import fr.m6.m6replay.feature.cast.uicontroller.getProgress
import fr.m6.tornado.player.control.PlayingControlView

open class ProgressBarUIController(
    protected val view: PlayingControlView,
    private val progressUpdateStepMs: Long
) : BaseUIController<Any?>(), RemoteMediaClient.ProgressListener {

    /**
     * Seeking is allowed only for a non-live stream that is not playing an ad; without a media
     * session or a progress it falls back to Progress(0, 0, 1) with seeking off.
     */
    private val currentProgress: Pair<Progress, Boolean>
        get() {
            remoteMediaClient?.let { mediaClient ->
                mediaClient.takeIf { it.hasMediaSession() }?.let {
                    return mediaClient.getProgress()
                        ?.let { progress -> Pair(progress, !mediaClient.isLiveStream && !mediaClient.isPlayingAd) }
                        ?: Pair(Progress(0, 0, 1), false)
                }
            }

            return Pair(Progress(0, 0, 1), false)
        }

    override fun onUpdate(params: Any?) {
        val (progress, isSeekEnabled) = params as Pair<Progress, Boolean>
        // The bar is offset by startMs, e.g. startMs 1000 and progressMs 4000 give position 3000
        // on a scale of durationMs.
        view.setProgress(
            (progress.progressMs - progress.startMs).toInt(),
            0,
            progress.durationMs.toInt()
        )
        view.seekAllowed = isSeekEnabled
    }

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        requestUpdate(currentProgress)
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        remoteMediaClient?.addProgressListener(this, progressUpdateStepMs)
        requestUpdate(currentProgress)
    }

    override fun onSessionEnded() {
        remoteMediaClient?.removeProgressListener(this)
        super.onSessionEnded()
        requestUpdate(currentProgress)
    }
}
