/*
 * Timer contract that ReplayEndControlHandler starts and stops around the end screen.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel

interface CountdownState {
    val remainingTime: Long
    val duration: Long
    fun start(duration: Long)
    fun stop()
    fun pause()
    fun resume()
}
