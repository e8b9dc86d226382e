// Stand-in for the eStat streaming SDK's tracker (Médiamétrie eStat, not served by any registry).
// It keeps the stream's identity, consent levels and tags, and records each action with the
// position its TrackerFactory gives; nothing is sent from this machine. Its timers and network
// receiver only track whether measurement is paused.
package app.estat.tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.device.EstatLogger
import app.estat.EstatTracker

open class DefaultEstatTracker(
    val serial: String?,
    val streamName: String?,
    val streamUrl: String,
    val streamDuration: Int,
    val trackingMode: EstatTracker.TrackingMode,
    val trackerFactory: EstatTracker.TrackerFactory,
    val builder: EstatTracker.TrackerBuilder,
    val consentType: Int,
) : EstatTracker, LiveEstatTracker {
    /** One recorded action: what was reported, at which position (s) and under which start type. */
    class Event(val action: EstatTracker.TrackerAction, val position: Int, val startType: String?)

    val events = mutableListOf<Event>()

    var consentLevel6: String? = null
    var consentLevel7: String? = null
    var consentLevel8: String? = null
    var consentLevel9: String? = null
    var consentLevel10: String? = null
    var consentLevel11: String? = null
    var consentLevel12: String? = null
    var consentLevel13: String? = null
    var consentLevel14: String? = null
    var consentLevel15: String? = null
    var consentLevel16: String? = null
    var customTagObj1: String? = null
    var customTagObj2: String? = null
    var customTagObj4: String? = null

    /** Live streams start at the live edge; replays have no start type. */
    override var start_type: String? =
        if (trackingMode == EstatTracker.TrackingMode.REPLAY) null else "LIVE"

    var activityPaused = false

    /** True while the timers run; saved by pauseTimers and handed back to resumeTimers. */
    var timerState = false
    private var timersRunning = false

    val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            EstatLogger.log(3, "Connectivity changed")
        }
    }

    override fun notifyAction(action: EstatTracker.TrackerAction?) {
        if (action == null) return
        val position = trackerFactory.getPosition()
        events.add(Event(action, position, start_type))
        EstatLogger.log(3, "$action at $position s ($streamName)")
        timersRunning = action == EstatTracker.TrackerAction.PLAY
    }

    fun pauseTimers() {
        timerState = timersRunning
        timersRunning = false
    }

    fun cancelTimers() {
        timersRunning = false
    }

    fun resumeTimers(state: Boolean) {
        timersRunning = state
    }
}
