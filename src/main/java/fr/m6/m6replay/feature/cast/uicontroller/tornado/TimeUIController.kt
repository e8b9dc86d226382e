/*
 * Fills the left and right text of a PlayingControlView with times from the remote client's
 * progress, registering as a progress listener on session connect and removing it on session end.
 * Each tick re-reads the progress and hands it to requestUpdate.
 */
package fr.m6.m6replay.feature.cast.uicontroller.tornado

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import fr.m6.m6replay.feature.cast.uicontroller.BaseUIController
import fr.m6.m6replay.feature.cast.uicontroller.Progress
import fr.m6.m6replay.feature.cast.uicontroller.getProgress
import fr.m6.m6replay.media.formatHour
import fr.m6.m6replay.media.formatTime
import fr.m6.tornado.player.control.PlayingControlView

class TimeUIController(
    private val view: PlayingControlView,
    private val progressUpdateStepMs: Long = 1000
) : BaseUIController<Any?>(), RemoteMediaClient.ProgressListener {

    private val progress: Progress?
        get() = remoteMediaClient?.let { it.getProgress() }

    override fun onUpdate(params: Any?) {
        val progress = params as Progress?
        if (progress != null) {
            // A positive startMs selects formatHour for progressMs and endMs; otherwise formatTime
            // shows progressMs and durationMs, e.g. startMs 0 sends progressMs 65000 through
            // formatTime. In both branches a negative value shows an empty string.
            if (progress.startMs > 0) {
                view.setLeftText(progress.progressMs.takeIf { it >= 0 }?.let { formatHour(it) } ?: "")
                view.setRightText(
                    if (progress.progressMs > progress.endMs) {
                        null
                    } else {
                        progress.endMs.takeIf { it >= 0 }?.let { formatHour(it) } ?: ""
                    }
                )
            } else {
                view.setLeftText(progress.progressMs.takeIf { it >= 0 }?.let { formatTime(it) } ?: "")
                view.setRightText(progress.durationMs.takeIf { it >= 0 }?.let { formatTime(it) }
                    ?: "")
            }
        } else {
            // A null progress, as when there is no remote client, clears both texts.
            view.setLeftText(null)
            view.setRightText(null)
        }

    }

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        requestUpdate(progress)
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        remoteMediaClient?.addProgressListener(this, progressUpdateStepMs)
        requestUpdate(progress)
    }

    override fun onSessionEnded() {
        remoteMediaClient?.removeProgressListener(this)
        super.onSessionEnded()
    }
}
