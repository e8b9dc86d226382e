/*
 * Drives one Player, looked up from the controller by playerComponentClass, through the queue item
 * lifecycle. start binds the resource, registers this item for player state changes and starts
 * fresh reporters; with no player or no resource it completes at once. pause records the playback
 * position, and resume either restarts or reattaches controls, depending on whether the player is
 * PAUSED. onStateChanged maps player status ordinals to play, timeout scheduling, loading UI,
 * auto-completion and error tracking. Session callbacks stop the player and show an ErrorControl.
 */
package fr.m6.m6replay.media.queue.item

import android.os.SystemClock

import fr.m6.m6replay.helper.session.SessionManager
import fr.m6.m6replay.media.SplashDescriptor
import fr.m6.m6replay.media.component.PlayerComponent
import fr.m6.m6replay.media.control.ErrorControl
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.Resource
import fr.m6.m6replay.media.player.plugin.youbora.YouboraControlPlugin
import fr.m6.m6replay.media.queue.Queue
import fr.m6.m6replay.media.reporter.Reporter
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Fallbackable
import fr.m6.m6replay.media.sConfig
import fr.evradex.app.R

@Suppress("LeakingThis")
abstract class AbstractPlayerQueueItem<ResourceType : Resource>(splashDescriptor: SplashDescriptor?)
    : AbstractQueueItem(), PlayerState.OnStateChangedListener, SessionManager.SessionListener {

    private var mReporters: List<Reporter>? = null
    private var mSeekPosition = 0L

    @Transient
    private var mHadError = false

    /**
     * Looked up on every access, so it is null whenever there is no controller or the controller
     * has no player for the component class.
     */
    val player: Player<ResourceType>?
        get() = controller?.getPlayer(playerComponentClass)

    abstract val playerComponentClass: Class<out PlayerComponent<ResourceType>>

    open val youboraControlPlugin: YouboraControlPlugin?
        get() {
            player?.let {
                return it.findPlugin(YouboraControlPlugin::class.java)
            }
            return null
        }

    abstract val resource: ResourceType?

    init {
        mSplashDescriptor = splashDescriptor
    }

    abstract fun attachControl()

    abstract fun detachControl()

    abstract fun createReporters(): List<Reporter>?

    abstract fun getService(): Service

    override fun showSplash(splashTitle: String?, splashSubtitle: String?) {
        controller?.apply {
            showSplash(splashTitle, splashSubtitle)
            preparePlayer(playerComponentClass)
        }
    }

    override fun start() {
        super.start()

        // Error state is cleared on each start, so a fallback restart begins with no recorded
        // error.
        mHadError = false

        controller?.showLoading(getService())
        val player = player
        if (player != null) {
            // Make sure that timeout is 0 so it does not affect us
            player.timeout = 0
            player.addOnStateChangedListener(this)
        }

        val resource = resource
        if (player == null || resource == null) {
            performOnComplete()
        } else {
            player.resource = resource

            // Start reporters
            cleanupReporters()
            mReporters = createReporters()
            mReporters?.forEach {
                it.start(player)
            }
        }
        // The saved position is reset after every start, so a position recorded by pause lasts
        // only until the next start.
        mSeekPosition = 0
    }

    open fun seekOnRestart(): Boolean = true

    /**
     * Reads as 0 when seekOnRestart is false, whatever was saved.
     */
    val seekPosition: Long
        get() = if (seekOnRestart()) mSeekPosition else 0

    open fun saveCurrentPosition() {
        player?.let {
            mSeekPosition = it.currentPosition
        }
    }

    /**
     * cleanUp runs before start, so the old listener, reporters and player state are gone before
     * the fallback resource is bound.
     */
    open fun startFallback(fallbackable: Fallbackable) {
        fallbackable.useFallback = true
        cleanUp()
        start()
    }

    open fun showError(error: MediaPlayerError) {
        controller?.apply {
            showControl(ErrorControl::class.java) { control: ErrorControl ->
                control.init(
                    this@AbstractPlayerQueueItem,
                    error,
                    context.getString(R.string.player_leaveButton),
                    playerComponentClass
                )
            }
        }
    }

    /**
     * Allows at most one fallback per Fallbackable: hasFallback true and useFallback false gives
     * true, and after startFallback sets useFallback, the same error gives false. Only error types
     * with ordinals 1, 2 and 6 qualify.
     */
    open fun isFallbackableError(error: PlayerState.Error, fallbackable: Fallbackable): Boolean {
        return when (error.type.ordinal) {
            1, 2, 6 ->
                fallbackable.hasFallback && !fallbackable.useFallback
            else -> false
        }
    }

    override fun cleanUp() {
        super.cleanUp()

        // Let's detach ourselves from player event
        player?.apply {
            // The listener is removed before stop, so state changes caused by stopping are not
            // handled by this item.
            removeOnStateChangedListener(this@AbstractPlayerQueueItem)
            stop()
        }
        detachControl()
        cleanupReporters()

        player?.reset()
    }

    override fun pause() {
        super.pause()

        val playerState = player
        val playerStatus = playerState?.status

        // A completed player is left untouched; reporters are not paused in this case either.
        if (playerStatus == PlayerState.Status.COMPLETED) {
            return
        }

        if (!mHasTimedOut) {
            clearTimer()
        }

        if (playerState != null) {
            playerState.pause()

            // The position is saved only from PLAYING or PAUSED, because other statuses may have
            // no meaningful position.
            when (playerStatus) {
                PlayerState.Status.PLAYING, PlayerState.Status.PAUSED ->
                    mSeekPosition = playerState.currentPosition
                else -> Unit
            }
        }

        // Pause reporters
        mReporters?.forEach { it.pause() }
    }

    override fun resume() {
        super.resume()

        val playerState = player
        val playerStatus = playerState?.status

        if (playerStatus == PlayerState.Status.COMPLETED) {
            return
        }

        mReporters?.forEach { it.resume() }
        // With no player or a player that is not PAUSED, the item restarts through start;
        // otherwise it only restores controls and the player view.
        if (playerState == null || playerStatus != PlayerState.Status.PAUSED) {
            start()
        } else {
            attachControl()
            controller?.showPlayer(playerComponentClass)
        }
    }

    fun cleanupReporters() {
        mReporters?.forEach { it.cleanup() }
        mReporters = null
    }

    override fun onStateChanged(playerState: PlayerState, status: PlayerState.Status) {
        when (status.ordinal) {
            2 -> {
                if (mParentQueue.status === Queue.Status.PLAYING) {
                    player?.play()
                }
            }
            3 -> {
                mHasTimedOut = false

                // Update timeout
                var duration = mSplashDescriptor?.duration ?: 0L
                if (duration <= 0) {
                    duration = 0
                }

                var end = duration - (SystemClock.elapsedRealtime() - mStartTime)
                if (end <= 0) {
                    end = 0
                }

                // Schedule timeout in end ms
                clearTimer()
                mHandler.sendEmptyMessageDelayed(1, end)
            }
            4 -> controller?.showLoading(getService())
            5, 8, 9 -> controller?.hideLoading()
            10 -> {
                if (mAutoCompleteAllowed) {
                    // Completion is posted rather than called, so it runs after this state
                    // callback returns.
                    mHandler.post { performOnComplete() }
                }
                controller?.hideLoading()
            }
            11 -> {
                mHadError = true
                controller?.hideLoading()
            }
            else -> Unit
        }
    }

    override fun onVolumeChanged(p0: PlayerState?, p1: Float) {
        // Nothing
    }

    /**
     * Acts only when both player and controller exist; otherwise the session error is ignored.
     */
    override fun onGenericError() {
        player?.let { playerState ->
            controller?.let { controller ->
                clearTimer()
                playerState.stop()
                showError(MediaPlayerError.SessionError(MediaPlayerError.SessionError.Type.ERROR_SESSION_GENERIC, null))
            }
        }
    }

    override fun onConcurrentStreamsLimitReached() {
        // Does nothing unless the global config value cslOn equals 1.
        sConfig.getInt("cslOn").takeIf { it == 1 }?.let {
            player?.let { playerState ->
                controller?.let { controller ->
                    clearTimer()
                    playerState.stop()
                    showError(MediaPlayerError.SessionError(
                        MediaPlayerError.SessionError.Type.ERROR_SESSION_CONCURENT_STREAM_LIMIT,
                        controller.context.getString(R.string.player_concurrentStreamsLimitReached_error)
                    ))
                }
            }
        }
    }

    /**
     * Called once the underlying player has timed out.
     */
    public override fun onTimeOut() {
        attachControl()
        controller?.showPlayer(playerComponentClass)
    }

    /**
     * Detaches only the state listener; the player is not stopped here.
     */
    override fun onComplete() {
        // Let's detach ourselves from player event
        player?.removeOnStateChangedListener(this)
    }
}
