/*
 * Reports playback events of an Android MediaPlayer to the Youbora PlayerAdapter base: it listens
 * for prepare, completion and error callbacks and fires start, join, stop and error. Construction
 * runs registerListeners, which installs a playhead monitor and starts a polling timer. The timer
 * calls fireStart whenever the playhead is above zero while playing, and fireJoin once the
 * playhead passes 0.1 seconds on a started, unjoined view. onPrepared opens a new view, closing
 * any started one first, and replaces that timer while the view is unjoined. The prepared flag
 * gates getDuration, fireStop clears it and stops the timer, and onError drops repeats of the last
 * reported error pair.
 */
package com.npaw.youbora.lib6.mediaplayer

import android.media.MediaPlayer
import com.npaw.youbora.lib6.Timer
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.adapter.PlayerAdapter
import com.npaw.youbora.lib6.adapter.PlayheadMonitor

abstract class AbstractAdapterMediaPlayer<PlayerT>(player: PlayerT) :
    PlayerAdapter<PlayerT>(player), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Hold the extra and what values of the last reported error, in that order; onError compares
     * new errors against them to drop repeats.
     */
    var lastErrorReported: Int? = null
    var lastErrorMsgReported: Int? = null
    /**
     * Set by onPrepared and cleared by fireStop; while it is false, getDuration returns null
     * without touching the player.
     */
    var prepared: Boolean = false
    /**
     * These initializers run before the init block below, so the timer that registerListeners
     * assigns there is not reset to null; moved after init, they would overwrite it while it keeps
     * running.
     */
    var startJoinDetectorTimer: Timer? = null

    override fun getDuration(): Double? {
        // Example: a prepared player with a duration of 90500 ms gives 90.5; an exception or an
        // unprepared player gives 0.0, which the last line turns into null.
        val duration = if (prepared) {
            val millis = try {
                (player as MediaPlayer).duration
            } catch (e: Exception) {
                0
            }
            millis / 1000.0
        } else {
            0.0
        }
        return if (duration <= 0.0) null else duration
    }

    override fun getPlayhead(): Double {
        // currentPosition is in milliseconds, so 1500 becomes 1.5; any exception, including a
        // failed cast, reads as 0.0.
        val position = try {
            (player as MediaPlayer).currentPosition
        } catch (e: Exception) {
            0
        }
        return position / 1000.0
    }

    override fun getPlayerName(): String? {
        return "MediaPlayer"
    }

    override fun getVersion(): String? {
        return "6.7.0-MediaPlayer"
    }

    /**
     * registerListeners runs during construction, so the monitor and join timer exist before any
     * MediaPlayer callback arrives.
     */
    init {
        registerListeners()
        prepared = false
    }

    override fun onCompletion(player: MediaPlayer) {
        YouboraLog.debug("onCompetion")
        // A null player means no active session, so completion is ignored; otherwise the
        // overridden fireStop also clears prepared and stops the join timer.
        if (this.player == null) {
            YouboraLog.debug("onCompletion called but no session is active, ignoring event")
        } else {
            fireStop()
        }
    }

    override fun onPrepared(player: MediaPlayer) {
        YouboraLog.debug("onPrepared")
        if (this.player == null) {
            YouboraLog.debug("onPrepared called but no session is active, ignoring event")
        } else {
            prepared = true
            try {
                // A prepare during a started view closes that view first, so each prepare begins a
                // fresh start.
                if (flags.isStarted) {
                    fireStop()
                }
                fireStart()
                // Only unjoined views get a detector; the previous timer is stopped before it is
                // replaced, so it does not keep polling alongside the new one.
                if (!flags.isJoined) {
                    startJoinDetectorTimer?.stop()
                    // Same polling as in registerListeners: a playhead of 0.08 while playing only
                    // fires start, while 0.15 also fires join on a started, unjoined view and then
                    // resets the monitor's lastPlayhead to 0.0.
                    startJoinDetectorTimer = Timer(object : Timer.TimerEventListener {
                        override fun onTimerEvent(time: Long) {
                            val playing = isPlaying
                            if (getPlayhead() != null) {
                                if (getPlayhead()!! > 0 && playing!!) {
                                    fireStart()
                                }
                                if (getPlayhead()!! > 0.1) {
                                    // Media fully loaded, set join time here
                                    if (flags.isStarted && !flags.isJoined) {
                                        fireJoin()
                                        if (monitor != null) {
                                            monitor!!.lastPlayhead = 0.0
                                        }
                                    }
                                }
                            }
                        }
                    }, 100)
                    startJoinDetectorTimer!!.start()
                }
            } catch (e: Exception) {
                // Failures while firing events or setting up the timer are logged instead of being
                // thrown back into the MediaPlayer callback.
                YouboraLog.error(e)
            }
        }
    }

    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        YouboraLog.debug("onError")
        if (this.player == null) {
            YouboraLog.debug("onError called but no session is active, ignoring event")
        } else {
            // && binds tighter than ||, so the first error always reports, and a later one reports
            // only when both extra and what differ from the last pair; for example, the same what
            // with a new extra is dropped.
            if (lastErrorReported == null || (lastErrorMsgReported != null) && lastErrorReported != extra && lastErrorMsgReported != what) {
                var errorMsg: String
                errorMsg =
                    when (what) {
                        200 -> "Media Error Not valid for progressive playback"
                        100 -> "Media Error server died"
                        -110 -> "Media Error timed out"
                        -1004 -> "Media Error IO"
                        -1007 -> "Media Error Malformed"
                        -1010 -> "Media Error unsupported"
                        else -> "Media Error Unknown"
                    }
                // Ignore (1, 0) errors reported before the view has started
                if (!flags.isStarted && what == 1 && extra == 0) {
                    // Returning here skips fireError and leaves the last-error fields and the join
                    // timer untouched.
                    return false
                }
                fireError(errorMsg, extra.toString(), "")
                // A timed-out error also stops the view, which stops the join timer through
                // fireStop.
                if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                    fireStop()
                }
                lastErrorReported = extra
                lastErrorMsgReported = what
            }
        }
        if (startJoinDetectorTimer != null) {
            startJoinDetectorTimer!!.stop()
        }
        // False tells MediaPlayer the error was not handled, so it goes on to call its
        // OnCompletionListener if one is set.
        return false
    }

    /**
     * Start monitor and join detector.
     */
    fun registerListeners() {
        // The monitor is an empty anonymous subclass; the join timers reset its lastPlayhead after
        // join.
        monitor = object : PlayheadMonitor(this, 3, 800) {
            
        }

        // Detect Join here
        startJoinDetectorTimer = Timer(object : Timer.TimerEventListener {
            override fun onTimerEvent(time: Long) {
                val playing = isPlaying
                if (getPlayhead() != null) {
                    if (getPlayhead()!! > 0 && playing!!) {
                        fireStart()
                    }
                    if (getPlayhead()!! > 0.1) {
                        // Media fully loaded, set join time here
                        if (flags.isStarted && !flags.isJoined) {
                            fireJoin()
                            if (monitor != null) {
                                monitor!!.lastPlayhead = 0.0
                            }
                        }
                    }
                }
            }
        }, 100)
        // Started at construction, before prepare; if position reads throw, getPlayhead yields 0.0
        // and neither branch fires.
        startJoinDetectorTimer!!.start()
    }

    override fun unregisterListeners() {
        // Only the join timer is stopped; the monitor assigned in registerListeners is left as it
        // is.
        if (startJoinDetectorTimer != null) {
            startJoinDetectorTimer!!.stop()
        }
    }

    override fun fireStop() {
        // The base fireStop gets a playhead of -1 instead of a value read from the player.
        fireStop(object : HashMap<String, String>(1) {
            init {
                put("playhead", "-1")
            }
        })
        // Clearing prepared makes getDuration return null until the next onPrepared.
        prepared = false
        if (startJoinDetectorTimer != null) {
            startJoinDetectorTimer!!.stop()
        }
    }

    private val isPlaying: Boolean
        private get() {
            // Any exception, including the !! on a null player, reads as not playing.
            return try {
                (player as MediaPlayer?)!!.isPlaying
            } catch (e: Exception) {
                false
            }
        }
}
