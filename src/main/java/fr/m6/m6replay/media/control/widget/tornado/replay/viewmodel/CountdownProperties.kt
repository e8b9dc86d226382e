/*
 * Durations EndControlProperties uses to choose between a before-complete and an after-complete
 * countdown.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel

data class CountdownProperties(
    val minimumCountdownDuration: Long,
    val beforeCompleteCountdownDuration: Long,
    val afterCompleteCountdownDuration: Long
)
