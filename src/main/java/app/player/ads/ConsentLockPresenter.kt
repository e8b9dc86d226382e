package app.player.ads

import app.layout.view.BlockLayoutHost
import fr.m6.m6replay.media.MediaController
import tagging.TaggingPlanSet

/**
 * Only queue item of a cast media item: shows the cast control (bound as BlockLayoutHost), which
 * follows the receiver and hands playback back to the local player when the session ends. It never
 * ends by itself.
 */
class ConsentLockPresenter : QueuedPlayerBase() {

    /**
     * Hides the cast control shown by start(); a null host is skipped.
     */
    override fun onRelease() {
        super.onRelease()
        (host as MediaController?)?.hideControl()
    }

    override fun start() {
        super.start()
        TaggingPlanSet.reportPlayerCastStartEvent()
        (host as MediaController?)?.showOwnedControl(BlockLayoutHost::class.java, this) { }
    }
}
