/*
 * Reports player events to an Estat tracker built from the EstatData found in a video item's
 * analytics. attach builds or reconnects the tracker, and detach drops it through setTracker,
 * which stops the old tracker and, while attached, registers the new tracker's network receiver
 * and replays the current status and position. pause and onReset unregister and re-register that
 * receiver and its timers. Subclasses supply the tracking mode and a factory that reads position,
 * and they turn status changes into PLAY, PAUSE or STOP before this class records the last tracked
 * status.
 */
package app.player.reporter

import android.content.IntentFilter
import android.net.Uri
import app.device.EstatLogger
import app.estat.EstatTracker
import app.estat.EstatTracker.TrackerFactory
import app.estat.EstatTracker.TrackingMode
import app.estat.consent.EstatEnumUtils
import app.estat.core.EstatContext
import app.estat.tracker.DefaultEstatTracker
import app.layout.factory.BasePlayerStateListener
import com.obnomex.component.layout.model.VideoItem
import com.obnomex.player.reporter.estat.EstatData
import com.obnomex.player.reporter.estat.toEstatValue
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.PlayerState.Status

abstract class AbstractEstatReporter(videoItem: VideoItem, uri: Uri) : BasePlayerStateListener(true) {
    /**
     * Subclasses may replace this item; refreshTracker reads its action analytics to find the
     * EstatData.
     */
    var videoItem: VideoItem
    val uri: Uri
    /**
     * Only these statuses are stored in lastStatus; others, such as SEEK_END, leave it unchanged.
     */
    val trackedStatuses: List<Status>
    @JvmField
    var tracker: EstatTracker? = null
    /**
     * True while the tracker's network receiver is not registered. It starts true so the first
     * attachReceiver registers the receiver, and it keeps register and unregister calls paired.
     */
    var receiverDetached = true
    /**
     * Subclasses read this before calling super, so during their checks it still holds the tracked
     * status before the current one.
     */
    var lastStatus: Status? = null
    /**
     * Set by onPositionChanged and setTracker; the subclasses' trackerFactory lambdas read it at
     * call time and divide it by 1000, so 65400 gives 65.
     */
    var position: Long = 0
    override fun onStatusChanged(playerState: PlayerState, status: Status) {
        if (trackedStatuses.contains(status)) {
            lastStatus = status
        }
    }

    /**
     * Right after the base attach, this either builds a tracker from videoItem or re-registers the
     * receiver of the existing one.
     */
    final override fun attach(playerState: PlayerState) {
        super.attach(playerState)
        refreshTracker()
    }

    /**
     * Dropping the tracker unregisters its receiver and sends STOP to it.
     */
    final override fun detach() {
        super.detach()
        setTracker(null)
    }

    abstract val trackingMode: TrackingMode
    abstract val trackerFactory: TrackerFactory
    fun createTracker(data: EstatData): EstatTracker {
        // This value is kept if uppercasing data.consentType or EstatEnumUtils.valueOf throws any
        // exception.
        var consentType = 2
        try {
            consentType = EstatEnumUtils.valueOf(data.consentType.uppercase())
        } catch (e: Exception) {
            // the default consent type is kept
        }
        // Consent levels 1 to 5, the player name and the domain go through the builder; levels 6
        // to 16 and the other custom tags are set on the built tracker.
        val builder = EstatTracker.TrackerBuilder()
        builder.consentString = data.consentString
        builder.consentLevel1 = data.levels.level1.toEstatValue()
        builder.consentLevel2 = data.levels.level2.toEstatValue()
        builder.consentLevel3 = data.levels.level3.toEstatValue()
        builder.consentLevel4 = data.levels.level4.toEstatValue()
        builder.consentLevel5 = data.levels.level5.toEstatValue()
        builder.streamingApplication = data.streaming.playerName.toEstatValue()
        builder.customTagObj3 = data.domain.toEstatValue()
        // A null stream duration is passed as 0, and trackingMode and trackerFactory are read from
        // the subclass at this moment.
        val newTracker = DefaultEstatTracker(
            data.serial,
            data.streaming.streamName,
            uri.toString(),
            if (data.streaming.streamDuration != null) data.streaming.streamDuration!! else 0,
            trackingMode,
            trackerFactory,
            builder,
            consentType
        )
        newTracker.consentLevel6 = data.newLevels.newLevel1.toEstatValue()
        newTracker.consentLevel7 = data.newLevels.newLevel2.toEstatValue()
        newTracker.consentLevel8 = data.newLevels.newLevel3.toEstatValue()
        newTracker.consentLevel9 = data.newLevels.newLevel4.toEstatValue()
        newTracker.consentLevel10 = data.newLevels.newLevel5.toEstatValue()
        newTracker.consentLevel11 = data.newLevels.newLevel6.toEstatValue()
        newTracker.consentLevel12 = data.newLevels.newLevel7.toEstatValue()
        newTracker.consentLevel13 = data.newLevels.newLevel8.toEstatValue()
        newTracker.consentLevel14 = data.newLevels.newLevel9.toEstatValue()
        newTracker.consentLevel15 = data.newLevels.newLevel10.toEstatValue()
        newTracker.consentLevel16 = data.newLevels.newLevel11.toEstatValue()
        newTracker.customTagObj1 = data.mediaInfo.mediaContentId.toEstatValue()
        newTracker.customTagObj2 = data.mediaInfo.mediaDiffMode.toEstatValue()
        newTracker.customTagObj4 = data.mediaInfo.mediaChannel.toEstatValue()
        return newTracker
    }

    /**
     * Swaps trackers: the old one loses its receiver and gets STOP first. While attached, the new
     * tracker's receiver is then registered, and the current status and position are replayed so
     * the new tracker starts in step with the player.
     */
    fun setTracker(newTracker: EstatTracker?) {
        val previousTracker = tracker
        if (previousTracker != null) {
            // detachReceiver reads the tracker field, so it must run before that field is
            // overwritten.
            detachReceiver()
            (previousTracker as DefaultEstatTracker).notifyAction(EstatTracker.TrackerAction.STOP)
        }
        tracker = newTracker
        if (attached) {
            // With a non-null tracker this only calls attachReceiver; with null it may build one
            // from videoItem, which re-enters setTracker.
            refreshTracker()
            val playerState = playerState
            if (playerState != null) {
                if (observesState) {
                    onStatusChanged(playerState, playerState.status)
                }
                if (observesStatus) {
                    position = playerState.currentPosition
                }
            }
        }
    }

    /**
     * When no tracker exists, builds one from the first EstatData in the item's analytics;
     * setTracker then calls back here and takes the else branch. A missing action, analytics bag
     * or data leaves the tracker null.
     */
    fun refreshTracker() {
        if (tracker == null) {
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
        } else {
            attachReceiver()
        }
    }

    fun detachReceiver() {
        val currentTracker = tracker
        // Skips when there is no tracker or when its receiver is already unregistered.
        if (currentTracker != null && !receiverDetached) {
            val defaultTracker = currentTracker as DefaultEstatTracker
            defaultTracker.activityPaused = true
            EstatLogger.log(6, "NOT CASTING, ON ACTIVITY PAUSE")
            defaultTracker.pauseTimers()
            defaultTracker.cancelTimers()
            EstatLogger.log(6, "Unregister Receiver")
            // Android's unregisterReceiver throws IllegalArgumentException for a receiver that
            // isn't registered; that is ignored and the flag is still set.
            try {
                val context = EstatContext.appContext
                context?.unregisterReceiver(defaultTracker.networkReceiver)
            } catch (e: IllegalArgumentException) {
            }
            receiverDetached = true
        }
    }

    fun attachReceiver() {
        val currentTracker = tracker
        // Runs only while a receiver is unregistered, so repeated calls register it once.
        if (currentTracker != null && receiverDetached) {
            val defaultTracker = currentTracker as DefaultEstatTracker
            defaultTracker.activityPaused = false
            EstatLogger.log(6, "Register Receiver")
            defaultTracker.resumeTimers(defaultTracker.timerState)
            try {
                val context = EstatContext.appContext
                context?.registerReceiver(
                    defaultTracker.networkReceiver,
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                )
            } catch (e: IllegalArgumentException) {
            }
            receiverDetached = false
        }
    }

    /**
     * Pausing and resetting the player toggle the receiver and timers without dropping the
     * tracker.
     */
    final override fun pause() {
        detachReceiver()
    }

    final override fun onReset() {
        attachReceiver()
    }

    /**
     * Only stores the position; it is read later, when the tracker factory is queried.
     */
    final override fun onPositionChanged(playerState: PlayerState, position: Long) {
        this.position = position
    }

    /**
     * Runs after the property initializers above, in declaration order, and fills the fields that
     * have no initializer.
     */
    init {
        trackedStatuses = listOf(
            Status.PLAYING,
            Status.PAUSED,
            Status.SEEK_START,
            Status.STOPPED,
            Status.COMPLETED
        )
        this.videoItem = videoItem
        this.uri = uri
    }
}
