/*
 * Queue item that shows a content rating warning by adding a ContentRatingWarningDialogAction as
 * the host's control listener on start and clearing the host's controls on release.
 */
package fr.m6.m6replay.media.queue.item

import app.player.view2.ControlListener
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.model.replay.rating.ContentRating
import javax.inject.Inject
import app.player.ads.ContentRatingWarningDialogAction
import app.player.ads.QueuedPlayerBase

class ContentRatingWarningQueueItem(val commonDeepLinkCreator: CommonDeepLinkCreator, val rating: ContentRating) : QueuedPlayerBase() {

    /**
     * The host must be a MediaController or the cast throws.
     */
    override fun onRelease() {
        super.onRelease()
        host?.let { (it as MediaController).clearControls() }
    }

    public override fun start() {
        super.start()
        host?.let {
            (it as MediaController).addControlListener(
                ControlListener::class.java,
                ContentRatingWarningDialogAction(it, this)
            )
        }
    }

    class Factory @Inject constructor(val commonDeepLinkCreator: CommonDeepLinkCreator)
}
