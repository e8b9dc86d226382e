package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel

import fr.m6.m6replay.media.control.widget.tornado.replay.model.NextContent

interface EndScreenViewDelegate {
    val isVisible: Boolean
    fun showPlayingScreen()
    fun showEndScreen(nextContent: NextContent)
    /**
     * Both values in milliseconds: total countdown length, then time left.
     */
    fun updateCountdown(countdownDurationMs: Long, remainingTimeMs: Long)
    fun playNextContent(countdownOver: Boolean, isManual: Boolean)
    fun restart()
    fun cancelCountdown()
}
