/*
 * Pairs the play and pause states each with the drawable state attribute and the content
 * description string it uses.
 */
package fr.m6.tornado.player.widget

import fr.evradex.app.R

enum class PlayPauseViewState(val state: IntArray, val contentDescription: Int) {
    PLAY(intArrayOf(R.attr.state_play), R.string.tornadoPlayer_play_cd),
    PAUSE(intArrayOf(R.attr.state_pause), R.string.tornadoPlayer_pause_cd)
}
