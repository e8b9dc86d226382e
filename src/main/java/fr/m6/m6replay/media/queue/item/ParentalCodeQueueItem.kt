package fr.m6.m6replay.media.queue.item

import app.config.ConfigStore
import controls.ParentalControlView
import fr.m6.m6replay.feature.parentalcontrol.usecase.CheckParentalCodeUseCase
import j10.a_2
import n10.f_2
import app.player.ads.ParentalCodeCheckAction
import app.player.ads.QueuedPlayerBase

class ParentalCodeQueueItem internal constructor(
    private val config: ConfigStore,
    private val checkParentalCodeUseCase: CheckParentalCodeUseCase
) : QueuedPlayerBase() {

    private var disposable: f_2? = null

    override fun start() {
        super.start()

        // The overlay gets a check action bound to this item. Without a host, nothing is shown.
        host?.attachOverlay(
            ParentalControlView::class.java,
            this,
            ParentalCodeCheckAction(this)
        )
    }

    override fun onRelease() {
        super.onRelease()
        host?.releaseView()

        // Any held f_2 goes to a_2.f and the field is cleared, so a repeated release skips it.
        disposable?.let { a_2.f(it) }
        disposable = null
    }
}
