/*
 * Queue item that, after the base start, shows a ParentalCodeView owned by itself with a
 * ParentalCodeCheckAction bound to it. On release it hides the control and disposes any stored
 * subscription.
 */
package fr.m6.m6replay.media.queue.item

import app.config.ConfigStore
import fr.m6.m6replay.media.MediaController
import parentalcode.ParentalCodeView
import fr.m6.m6replay.feature.parentalcontrol.usecase.CheckParentalCodeUseCase
import io.reactivex.rxjava3.disposables.Disposable
import app.player.ads.ParentalCodeCheckAction
import app.player.ads.QueuedPlayerBase

class ParentalCodeQueueItem internal constructor(
    val config: ConfigStore,
    val checkParentalCodeUseCase: CheckParentalCodeUseCase
) : QueuedPlayerBase() {

    /**
     * Public and mutable; onRelease() disposes and clears it.
     */
    var disposable: Disposable? = null

    override fun start() {
        super.start()

        (host as MediaController?)?.showOwnedControl(
            ParentalCodeView::class.java,
            this,
            ParentalCodeCheckAction(this)
        )
    }

    override fun onRelease() {
        super.onRelease()
        (host as MediaController?)?.hideControl()

        // Any held disposable is disposed and the field is cleared, so a repeated release skips it.
        disposable?.dispose()
        disposable = null
    }
}
