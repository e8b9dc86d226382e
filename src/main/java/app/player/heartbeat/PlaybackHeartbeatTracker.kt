/*
 * Drives a main-thread Handler loop from PlayerState status changes, reporting position and
 * duration to the HeartbeatSessionManager. report does nothing until attach has stored a state.
 * detach removes the status listener and stops the session. onReset and pause only halt the loop.
 */
package app.player.heartbeat

import android.os.Handler
import android.os.Looper
import app.layout.factory.PlayerStateListener
import fr.m6.m6replay.media.player.PlayerState
import heartbeat.HeartbeatSessionManager
import java.util.concurrent.TimeUnit

/**
 * Sends the player's position to a heartbeat session every 30 seconds while it plays, and once
 * more whenever playback stops or pauses. Detaching ends the session.
 */
class PlaybackHeartbeatTracker(
    private val sessionManager: HeartbeatSessionManager
) : PlayerStateListener, PlayerState.StatusListener {
    private val handler = Handler(Looper.getMainLooper())
    private var playerState: PlayerState? = null
    private var ticking = false

    /**
     * Reposts itself after each report, so the loop runs until stopTicking removes it. Because
     * PLAYING posts it at once, the first report is sent immediately.
     */
    private val tick = object : Runnable {
        override fun run() {
            report()
            handler.postDelayed(this, PERIOD)
        }
    }

    override fun attach(playerState: PlayerState) {
        this.playerState = playerState
        playerState.addStatusListener(this)
    }

    override fun onStatusChanged(state: PlayerState, s: PlayerState.Status) {
        when (s) {
            PlayerState.Status.PLAYING -> {
                // Clears any pending tick before posting, so repeated PLAYING statuses never run
                // two loops at once.
                stopTicking()
                ticking = true
                handler.post(tick)
            }
            PlayerState.Status.PAUSED, PlayerState.Status.COMPLETED, PlayerState.Status.STOPPED -> {
                // The position where playback left off is sent once.
                if (ticking) {
                    report()
                }
                stopTicking()
            }
            PlayerState.Status.ERROR -> stopTicking()
            else -> Unit
        }
    }

    override fun detach() {
        stopTicking()
        playerState?.removeStatusListener(this)
        playerState = null
        sessionManager.stop()
    }

    override fun onReset() {
        stopTicking()
    }

    override fun pause() {
        stopTicking()
    }

    private fun stopTicking() {
        ticking = false
        handler.removeCallbacks(tick)
    }

    private fun report() {
        playerState?.let { sessionManager.report(it.currentPosition, it.duration) }
    }

    companion object {
        private val PERIOD = TimeUnit.SECONDS.toMillis(30)
    }
}
