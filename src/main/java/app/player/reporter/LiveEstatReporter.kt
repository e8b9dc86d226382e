/*
 * Sends live Estat actions, treating a start-over item as time-shifted. A seek end may switch the
 * tracker's start_type between LIVE and TIMESHIFTING, sending STOP before the switch and PLAY
 * after it. Pauses and seek starts send STOP in plain live and PAUSE in time-shift mode. Selecting
 * a new video item replaces the tracker when that item carries EstatData.
 */
package app.player.reporter

import android.net.Uri
import app.estat.EstatTracker
import app.estat.EstatTracker.TrackerFactory
import app.estat.EstatTracker.TrackingMode
import app.estat.tracker.DefaultEstatTracker
import app.estat.tracker.LiveEstatTracker
import app.layout.factory.VideoItemListener
import app.support.AppHelpers
import com.obnomex.component.layout.model.VideoItem
import com.obnomex.player.reporter.estat.EstatData
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.PlayerState.Status

class LiveEstatReporter(videoItem: VideoItem, uri: Uri) : AbstractEstatReporter(videoItem, uri),
    VideoItemListener {
    override fun onStatusChanged(playerState: PlayerState, status: Status) {
        val trackingAction: EstatTracker.TrackerAction?
        trackingAction = EstatTracker.TrackerAction.STOP
        if (tracker != null) {
            val stoppedStatuses =
                listOf(Status.PAUSED, Status.SEEK_START)
            when (status) {
                Status.SEEK_END -> {
                    // start_type switches only for start-over items; it leaves LIVE when isNearEnd
                    // with 60000 is false, and it goes back to LIVE when isNearEnd with 50000 is
                    // true.
                    if (isTimeShifting) {
                        val defaultTracker =
                            tracker as LiveEstatTracker
                        if (defaultTracker.start_type == "LIVE" && !AppHelpers.isNearEnd(
                                playerState, 60000
                            )
                        ) {
                            (tracker as DefaultEstatTracker).notifyAction(trackingAction)
                            defaultTracker.start_type = "TIMESHIFTING"
                        } else if (defaultTracker.start_type == "TIMESHIFTING" && AppHelpers.isNearEnd(
                                playerState, 50000
                            )
                        ) {
                            (tracker as DefaultEstatTracker).notifyAction(trackingAction)
                            defaultTracker.start_type = "LIVE"
                        }
                    }
                    (tracker as DefaultEstatTracker).notifyAction(EstatTracker.TrackerAction.PLAY)
                }

                Status.PLAYING -> {
                    // Resuming from PAUSED sends PLAY.
                    if (lastStatus == Status.PAUSED) {
                        (tracker as DefaultEstatTracker).notifyAction(EstatTracker.TrackerAction.PLAY)
                    }
                }

                else -> {
                    // Only the first of a run of PAUSED or SEEK_START sends an action, so PAUSED
                    // followed by SEEK_START sends one; STOPPED and COMPLETED send nothing here.
                    if (stoppedStatuses.contains(status) && !stoppedStatuses.contains(lastStatus)) {
                        if (!isTimeShifting) {
                            (tracker as DefaultEstatTracker).notifyAction(EstatTracker.TrackerAction.STOP)
                        } else {
                            (tracker as DefaultEstatTracker).notifyAction(EstatTracker.TrackerAction.PAUSE)
                        }
                    }
                }
            }
        }
        // Called last so that lastStatus still held the previous status during the checks above.
        super.onStatusChanged(playerState, status)
    }

    /**
     * setTracker stops the old tracker before the new one takes over; without EstatData the old
     * tracker stays while videoItem changes.
     */
    override fun onVideoItemSelected(videoItem: VideoItem) {
        this.videoItem = videoItem
        val action = videoItem.action
        if (action != null) {
            val bag = action.analytics
            if (bag != null) {
                val data = bag.firstOfClass(EstatData::class.java)
                if (data != null) {
                    setTracker(createTracker(data))
                }
            }
        }
    }

    /**
     * A null startOver counts as not time-shifting.
     */
    val isTimeShifting: Boolean
        get() = videoItem.video.features.startOver == true
    /**
     * Read when a tracker is created, so a later change to the item affects only the next tracker.
     */
    override val trackingMode: TrackingMode
        get() = if (isTimeShifting) TrackingMode.LIVE_TIME_SHIFTING else TrackingMode.LIVE
    /**
     * Reports the position in whole seconds by integer division, so 59999 gives 59.
     */
    override val trackerFactory: TrackerFactory
        get() = TrackerFactory { (position / 1000).toInt() }
}
