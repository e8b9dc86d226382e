/*
 * A player state listener that calls the reporter's onElapsed each time it is attached, after the
 * base attach has run.
 */
package app.layout.factory

import fr.m6.m6replay.media.player.PlayerState
import timing.Callback

class LayoutInvalidationListener(
    private val layoutInvalidationTimeReporter: Callback
) : BasePlayerStateListener(false) {
    override fun attach(playerState: PlayerState) {
        super.attach(playerState)

        layoutInvalidationTimeReporter.onElapsed()
    }
}
