package control

import playercontrol.SydaNixContent

/**
 * The control shown over a replay (or a downloaded copy): the queue item hands it what it shows
 * through setControlContent once the control is attached.
 */
interface ReplayControl {
    fun setControlContent(content: SydaNixContent)
}
