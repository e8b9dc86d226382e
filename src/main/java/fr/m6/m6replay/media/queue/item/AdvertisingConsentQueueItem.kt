/*
 * Queue item that, once started, adds an AdvertisingConsentLockAction as the control listener on
 * its host and clears the host's controls on release.
 */
package fr.m6.m6replay.media.queue.item

import android.graphics.drawable.Drawable
import com.obnomex.component.layout.model.Target
import app.player.view2.ControlListener
import fr.m6.m6replay.media.MediaController
import javax.inject.Inject
import launcher.NavigationRequestLauncher
import app.player.ads.AdvertisingConsentLockAction
import app.player.ads.QueuedPlayerBase

/**
 * The host is cast to MediaController, so any other host type throws; a null host skips both
 * steps.
 */
class AdvertisingConsentQueueItem(val icon: Drawable?,
                                  val navigationRequestLauncher: NavigationRequestLauncher,
                                  val target: Target) : QueuedPlayerBase() {

    override fun onRelease() {
        super.onRelease()
        host?.let { (it as MediaController).clearControls() }
    }

    public override fun start() {
        super.start()
        // This runs after the base start, so the action is added to a started item.
        host?.let {
            (it as MediaController).addControlListener(
                ControlListener::class.java,
                AdvertisingConsentLockAction(this, it)
            )
        }
    }

    /**
     * Holds only the injected launcher; icon and target must be supplied per item.
     */
    class Factory @Inject constructor(val navigationRequestLauncher: NavigationRequestLauncher)
}
