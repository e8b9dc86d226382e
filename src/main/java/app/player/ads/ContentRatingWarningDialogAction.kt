/*
 * Builds the content rating warning for the player control when invoked with a ControlListener,
 * using the rating image as background and offering two actions. The host is cast to
 * MediaController to get a context for the strings and the drawable builder. The accept action
 * stops the queue item, and the other action opens a search URI built from the default service's
 * slug.
 */
package app.player.ads

import app.deeplink.UriFactoryHolder
import app.player.view2.ControlListener
import app.util5.CommonUtilsKt.openUri
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.queue.item.ContentRatingWarningQueueItem
import fr.m6.m6replay.model.Service
import fr.evradex.app.R
import navigation.NavigationTarget
import playercontrol.ErrorControlContent

/**
 * Shows the content rating warning on the player control.
 *
 * - The positive action accepts the warning.
 * - The negative action opens the content rating link of the default service.
 */
class ContentRatingWarningDialogAction(
        val host: NavigationTarget,
        val item: ContentRatingWarningQueueItem
) : (ControlListener) -> Unit {

    override fun invoke(control: ControlListener) {
        // This cast throws if the host is not a MediaController, because it is not the null-safe
        // cast used by the queue items.
        val mediaController = host as MediaController
        val drawable = BundleDrawable.Builder(mediaController.context)
                .apply { path = item.rating.imagePath }
                .build()
        control.onErrorControlContentDisplay(ErrorControlContent(
                backgroundDrawable = drawable,
                message = mediaController.context.getString(R.string.contentRating_warningInfo_message),
                button1Action = ErrorControlContent.Action(
                        mediaController.context.getString(R.string.contentRating_warningInfoPositive_action)
                ) { item.onStop() },
                button2Action = ErrorControlContent.Action(
                        mediaController.context.getString(R.string.contentRating_warningInfoNegative_action)
                ) {
                    val context = mediaController.context
                    val contentRatingManager = UriFactoryHolder.instance
                    // The link depends only on the default service, not on the rating carried by
                    // the item.
                    val codeUrl: String = Service.slugOf(Service.defaultService)
                    openUri(context, contentRatingManager.searchUri(codeUrl))
                }
        ))
    }
}
