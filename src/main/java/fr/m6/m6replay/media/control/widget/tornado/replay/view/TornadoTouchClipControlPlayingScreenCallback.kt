/*
 * Switches the clip control back to its first displayed child, index 0, when invoked.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

internal class TornadoTouchClipControlPlayingScreenCallback(private val control: TornadoTouchClipControl) : () -> Unit {
    override fun invoke() {
        control.setDisplayedChild(0)
    }
}
