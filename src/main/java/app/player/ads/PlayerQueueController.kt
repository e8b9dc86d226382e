/*
 * Alternates playback between a Queue and the main player. While queue2 is set and queueRunning is
 * true, start, pause and onPrepared act on the queue, and control views are left alone.
 * restartQueue pauses the player, clears the view and session, and starts the queue. On COMPLETED
 * the listener releases the queue, counts the completion, may reopen the replay control,
 * reattaches the session and resumes the player. A position listener added on one player status is
 * removed on every non-PLAYING status and when playback finishes.
 */
package app.player.ads

import app.config3.RemoteConfig
import control.ReplayControl
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.SplashDescriptor
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.queue.Queue
import fr.m6.m6replay.media.queue.item.ReplayLayoutQueueItem
import resource.MediaRequest
import io.reactivex.rxjava3.disposables.Disposable

abstract class PlayerQueueController(
    descriptor: SplashDescriptor,
    @JvmField val playerConfig: RemoteConfig
) : BasePlayerItem<MediaRequest>(descriptor) {

    @JvmField var subscription: Disposable? = null
    @Transient
    @JvmField var lastKnownPosition: Long = 0
    @JvmField var queue2: Queue? = null
    /**
     * Set true only in restartQueue and false only on completion, so on its own it does not prove
     * a queue exists.
     */
    var queueRunning: Boolean = false

    /**
     * Counts COMPLETED reports and is never reset in this class.
     */
    @JvmField var completedCount: Int = 0

    val stateListener: PlaybackProgressListener = PlaybackProgressListener(this)
    @JvmField val queueListener = object : Queue.StatusListener {
        override fun onStatusChanged(queue: Queue, status: Queue.Status) {
            if (status === Queue.Status.COMPLETED) {
                // Cleared before the later calls so that isQueuePlaying is false and onPrepared,
                // openAd and play reach the main player rather than the queue.
                queueRunning = false
                releaseQueue()
                completedCount++
                if (hasNoAds()) {
                    openAd()
                }
                startMediaSession()
                onPrepared()
                getPlayer()?.play()
            }
        }
    }

    override fun onStatusChanged(playerState: PlayerState, status: PlayerState.Status) {
        super.onStatusChanged(playerState, status)
        // Every non-PLAYING status first removes the progress listener; the ordinal match below
        // may add it back.
        if (status !== PlayerState.Status.PLAYING) {
            playerState.removePositionListener(stateListener)
        }
        when (status.ordinal) {
            7 -> lastKnownPosition = 0
            8 -> playerState.addPositionListener(stateListener)
            else -> {
            }
        }
    }

    fun restartQueue(position: Long) {
        // Example with lastKnownPosition 5000: position 4500 restarts because the gap is 500, but
        // position 3000 does not because the gap is 2000.
        if (position > lastKnownPosition || (lastKnownPosition - position) <= 1000) {
            val queue = queue2
            if (queue != null) {
                // super.pause always pauses the player, even if a queue is already marked running.
                super.pause()
                clearView()
                stopMediaSession()
                queueRunning = true
                queue.start()
                lastKnownPosition = 0
            }
        }
    }

    fun releaseQueue() {
        queue2?.let { queue2 ->
            // The queue keeps a single status listener: null drops this item's.
            queue2.addStatusListener(null)
            queue2.stop()
            queue2.setItemProvider(null)
            queue2.setMediaPlayer(null)
            // Dropping the reference makes isQueuePlaying false whatever queueRunning holds.
            this.queue2 = null
        }
    }

    final override fun onPrepared() {
        if (isQueuePlaying()) {
            queue2?.release()
        } else {
            super.onPrepared()
        }
    }

    final override fun onRelease() {
        // The parent release runs first and detaches the session in BasePlayerItem, then the queue
        // is torn down.
        super.onRelease()
        releaseQueue()
    }

    final override fun pause() {
        if (isQueuePlaying()) {
            queue2?.pause()
        } else {
            super.pause()
        }
    }

    override fun start() {
        if (isQueuePlaying()) {
            queue2?.start()
        } else {
            super.start()
        }
    }

    override fun onFinished() {
        super.onFinished()
        getPlayer()?.removePositionListener(stateListener)
    }

    final override fun openAd() {
        if (!isQueuePlaying()) {
            // The cast assumes this object is a ReplayLayoutQueueItem and throws otherwise.
            val item = this as ReplayLayoutQueueItem
            val navigationTarget = item.getHost()
            val player = item.getPlayer()
            if (navigationTarget != null && player != null) {
                (navigationTarget as MediaController).showControl(
                    ReplayControl::class.java,
                    item,
                    player,
                    SydaNixListener(item)
                )
            }
        }
    }

    final override fun clearView() {
        // Does nothing while a queue plays or when there is no host.
        if (!isQueuePlaying()) (getHost() as MediaController?)?.clearControl()
    }

    /**
     * Both checks are needed because onRelease nulls queue2 through releaseQueue without resetting
     * queueRunning.
     */
    fun isQueuePlaying() = null != queue2 && queueRunning
}
