package control

import playercontrol.LiveControlContent

/**
 * The control shown over a live stream. The queue item binds the programme now on air to it, and
 * tells it whether playback resumes on its own.
 */
interface LivePlayerControl {
    fun bindLiveContent(liveContent: LiveControlContent)

    fun setPlayWhenReady(playWhenReady: Boolean)
}
