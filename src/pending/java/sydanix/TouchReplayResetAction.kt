/*
 * Sets the control's playback state to 0 each time it is invoked.
 */
package sydanix

import fr.m6.m6replay.media.control.widget.tornado.replay.view.TouchSydaNix

class TouchReplayResetAction(val control: TouchSydaNix) : () -> Unit {
    override fun invoke() {
        control.updatePlaybackState(0)
    }
}
