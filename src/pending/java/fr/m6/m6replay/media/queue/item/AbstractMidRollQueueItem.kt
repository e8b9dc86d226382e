/*
 * Inserts mid-roll ad breaks into playback of a main media item, driven by player tick callbacks.
 * On each tick it finds the next break position after the current one. When that break is between
 * 3001 and 9999 position units away, it fetches ads from adHandler into a separate QueueImpl, and
 * it pauses the main content to play that queue once the break is reached. When the mid-roll queue
 * reports COMPLETED, its state is torn down and main playback resumes. The tick listener is
 * registered and removed from onStateChanged, and pause/resume/start are routed to the mid-roll
 * queue while it plays.
 */
package fr.m6.m6replay.media.queue.item

import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.manager.AdLimiter
import fr.m6.m6replay.media.SplashDescriptor
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.UriResource
import fr.m6.m6replay.media.queue.Queue
import fr.m6.m6replay.media.queue.QueueImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions

abstract class AbstractMidRollQueueItem(
    splashDescriptor: SplashDescriptor?,
    private val adLimiter: AdLimiter?,
    private val breakPositions: List<Long>?,
    private val config: Config
) : AbstractPlayerQueueItem<UriResource>(splashDescriptor) {

    /**
     * Break position the fetched mid-rolls belong to; playMidRolls compares ticks against it and
     * resets it to 0 once the queue starts.
     */
    @Transient
    private var midRollTargetPosition = 0L

    private var midRollsQueue: Queue? = null
    private var midRollsPlaying = false
    /**
     * Counts finished mid-roll queues, not individual ads; it grows only when the mid-roll queue
     * reports COMPLETED.
     */
    private var numberOfMidRollsDisplayed = 0
    /**
     * Subscription of the in-flight ad fetch; null or disposed means no fetch is pending.
     */
    private var midRollsDisposable: Disposable? = null

    /**
     * True only while a mid-roll queue exists and has been started.
     */
    val isMidRollsPlaying: Boolean
        get() = midRollsQueue != null && midRollsPlaying

    private val onTickListener: PlayerState.OnTickListener = object : PlayerState.OnTickListener {
        override fun onTick(playerState: PlayerState, position: Long) {
            if (!breakPositions.isNullOrEmpty()) {
                // Prevents too much mid-rolls from being displayed
                val nbMaxRoll = config.getInt("nbMaxRoll")
                // With nbMaxRoll = 2, ticks stop once two breaks have completed; a value of 0 or
                // less makes the range empty, so there is no cap.
                if (nbMaxRoll in 1..numberOfMidRollsDisplayed) {
                    return
                }

                val chaprollOn = config.getInt("chaprollOn") == 1
                if (!chaprollOn || context == null) {
                    return
                }

                // A null disposable counts as disposed, so the first tick is not blocked.
                val disposed = midRollsDisposable?.isDisposed ?: true
                if (!disposed || isMidRollsPlaying) {
                    return
                }

                // At this point, we know that media has mid-rolls and none is either being prepared or played
                if (midRollsQueue == null) {
                    // We have no mid-rolls yet
                    val breakPositionList = breakPositions ?: emptyList<Long>()
                    // Index of the first break after the current position
                    val nextBreakPosition = breakPositionList
                        .toTypedArray()
                        .binarySearch(position)
                        .let { if (it < 0) -(it + 1) else it + 1 }
                        .let { breakPositionList.getOrNull(it) }
                    nextBreakPosition?.let {
                        val delayToBreak = it - position
                        // A break at 60000 seen from 52000 gives a delay of 8000, so the fetch
                        // starts; from 58000 the delay of 2000 is too close and nothing is
                        // fetched.
                        if (delayToBreak in 3001..9999) {
                            // Check limit time before displaying mid-roll
                            if (adLimiter?.canShowDelay(context!!, delayToBreak) == false) {
                                return
                            }

                            // Release previous observable is there is any
                            if (midRollsDisposable?.isDisposed == false) {
                                midRollsDisposable?.dispose()
                                midRollsDisposable = null
                            }
                            adHandler?.let { adHandler ->
                                midRollTargetPosition = it
                                midRollsDisposable = adHandler.getItems(it)
                                    .toList()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ items ->
                                        val queue = QueueImpl()
                                        items.forEach { e -> queue.add(e) }
                                        // An empty result leaves midRollsQueue null, so a later
                                        // tick inside the window fetches again; errors are ignored
                                        // in the same way because the disposable ends up disposed.
                                        if (queue.size() > 0) {
                                            midRollsQueue = queue
                                            queue.mediaPlayer = mediaPlayer
                                            queue.controller = controller
                                            queue.listener = queueListener
                                            // Try to play the mid-rolls right away
                                            player?.let { playMidRolls(it.currentPosition) }
                                        }
                                    }, { })
                            }
                        }
                    }
                } else {
                    playMidRolls(position)
                }
            }
        }
    }

    /**
     * Teardown order matters: midRollsPlaying and midRollsQueue are cleared before attachControl,
     * resume and play, so those calls take the main-content branches instead of the mid-roll ones.
     */
    private val queueListener: Queue.QueueListener = object : Queue.QueueListener {
        override fun onQueueStateChanged(queue: Queue, status: Queue.Status) {
            if (status == Queue.Status.COMPLETED) {
                midRollsPlaying = false
                midRollsQueue?.apply {
                    listener = null
                    controller = null
                    mediaPlayer = null
                    stop()
                }
                midRollsQueue = null
                numberOfMidRollsDisplayed++

                // Even though user may have been watching ad, from the PlayerController's point of view, we are in PLAY state
                // We thus have to show player related UI elements
                attachControl()
                resume()
                player?.play()
            }
        }
    }

    override fun attachControl() {
        if (!isMidRollsPlaying) {
            (this as ReplayLayoutQueueItem).showControl()
        }
    }

    override fun detachControl() {
        if (!isMidRollsPlaying) {
            controller?.hideControl()
        }
    }

    /**
     * Stops tick handling and drops any pending ad fetch so no queue is built after completion.
     */
    override fun onComplete() {
        super.onComplete()
        player?.removeOnTickListener(onTickListener)
        midRollsDisposable?.dispose()
    }

    override fun onStateChanged(playerState: PlayerState, status: PlayerState.Status) {
        super.onStateChanged(playerState, status)
        // Remove on tick listener when player is not playing
        if (status != PlayerState.Status.PLAYING) {
            playerState.removeOnTickListener(onTickListener)
        }

        when (status.ordinal) {
            7 -> midRollTargetPosition = 0L
            8 -> playerState.addOnTickListener(onTickListener)
            else -> {
            }
        }
    }

    override fun pause() {
        when {
            isMidRollsPlaying -> midRollsQueue?.pause()
            else -> super.pause()
        }
    }

    fun playMidRolls(position: Long) {
        // Times have passed, those mid-rolls are now obsolete
        // Let's play them all
        if (position > midRollTargetPosition || midRollTargetPosition - position <= 1000) {
            // Check whether mid-roll queue is ready
            midRollsQueue?.let {
                // Calls the base pause directly, because this class's pause would route to the
                // mid-roll queue once midRollsPlaying is set.
                super.pause()

                // Controls are hidden only on the transition into mid-roll playback, before
                // midRollsPlaying becomes true.
                if (!isMidRollsPlaying) {
                    controller?.hideControl()
                }

                midRollsPlaying = true
                it.start()
                midRollTargetPosition = 0L
            }
        }
    }

    override fun resume() {
        when {
            isMidRollsPlaying -> midRollsQueue?.resume()
            else -> super.resume()
        }
    }

    override fun start() {
        when {
            isMidRollsPlaying -> midRollsQueue?.start()
            else -> super.start()
        }
    }
}
