/*
 * Maps replay player statuses to Estat actions in REPLAY mode. PLAYING always sends PLAY, while
 * pause and stop statuses each send a single action per run.
 */
package app.player.reporter

import android.net.Uri
import app.estat.EstatTracker
import app.estat.EstatTracker.TrackerFactory
import app.estat.EstatTracker.TrackingMode
import app.estat.tracker.DefaultEstatTracker
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.PlayerState.Status

class ReplayEstatReporter(videoItem: VideoItem, uri: Uri) :
    AbstractEstatReporter(videoItem, uri) {
    /**
     * PAUSED and SEEK_START send PAUSE, and STOPPED and COMPLETED send STOP, each only when the
     * previous tracked status was outside its group; so PAUSED then SEEK_START gives one PAUSE.
     */
    override fun onStatusChanged(playerState: PlayerState, status: Status) {
        if (tracker != null) {
            val pausedStatuses =
                listOf(Status.PAUSED, Status.SEEK_START)
            val stoppedStatuses =
                listOf(Status.STOPPED, Status.COMPLETED)
            if (status == Status.PLAYING) {
                (tracker as DefaultEstatTracker).notifyAction(EstatTracker.TrackerAction.PLAY)
            } else if (pausedStatuses.contains(status) && !pausedStatuses.contains(lastStatus)) {
                (tracker as DefaultEstatTracker).notifyAction(EstatTracker.TrackerAction.PAUSE)
            } else if (stoppedStatuses.contains(status) && !stoppedStatuses.contains(lastStatus)) {
                (tracker as DefaultEstatTracker).notifyAction(EstatTracker.TrackerAction.STOP)
            }
        }
        // Records the status only after the checks, so lastStatus still held the prior one during
        // them.
        super.onStatusChanged(playerState, status)
    }

    override val trackingMode: TrackingMode
        get() = TrackingMode.REPLAY

    /**
     * Integer division turns the position into whole seconds, so 125900 gives 125.
     */
    override val trackerFactory: TrackerFactory
        get() = TrackerFactory { (position / 1000).toInt() }
}
