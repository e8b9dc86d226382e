package app.player.ads

import control.PlayerControlsListener
import fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem

class ParentalCodeCheckAction(
    val queueItem: ParentalCodeQueueItem
) : Function1<PlayerControlsListener, Unit> {
    override fun invoke(controller: PlayerControlsListener) {
        // Each call installs a fresh submit listener bound to this queue item and controller.
        controller.setSubmitListener(ParentalCodeSubmitListener(queueItem, controller))
    }
}
