package control

/**
 * A player control told of the transport commands that come through the media session
 * (headset, lock screen, notification), so it can follow them as if its own buttons were used.
 */
interface PlayerViewHandler {
    fun onPlay()

    fun onPause()

    fun onRewind()

    fun onFastForward()

    fun onSeek()
}
