/*
 * Playback state signals for play, pause, stop and end, none taking arguments.
 */
package app.events

interface PlaybackCallback {
    fun onEnded()
    fun onPlay()
    fun onPause()
    fun onStop()
}
