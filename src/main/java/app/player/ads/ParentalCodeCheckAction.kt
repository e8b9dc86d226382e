/*
 * Prepares a parental-code view by installing a submit listener bound to the given queue item and
 * to that same view.
 */
package app.player.ads

import parentalcode.ParentalCodeView
import fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem

class ParentalCodeCheckAction(
    val queueItem: ParentalCodeQueueItem
) : Function1<ParentalCodeView, Unit> {
    override fun invoke(controller: ParentalCodeView) {
        controller.setCallback(ParentalCodeSubmitListener(queueItem, controller))
    }
}
