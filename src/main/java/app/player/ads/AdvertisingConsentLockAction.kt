/*
 * Fills the player's error control with the advertising consent lock: the item's icon, a localized
 * message and one button whose action launches a navigation request to the item's target. The host
 * supplies the context for both the strings and the launch.
 */
package app.player.ads

import app.player.view2.ControlListener
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.evradex.app.R
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.queue.item.AdvertisingConsentQueueItem
import navigation.NavigationTarget
import playercontrol.ErrorControlContent

/**
 * Shows the advertising consent lock on the player control. Its action opens the item's target,
 * the device consent management screen.
 */
class AdvertisingConsentLockAction(
    val item: AdvertisingConsentQueueItem,
    val host: NavigationTarget
) : (ControlListener) -> Unit {

    override fun invoke(control: ControlListener) {
        // The host must be a MediaController, because the cast is unchecked.
        val context = (host as MediaController).context
        control.onErrorControlContentDisplay(
            ErrorControlContent(
                iconDrawable = item.icon,
                message = context.getString(R.string.ixviZoLock_privacySettings_message),
                button1Action = ErrorControlContent.Action(
                    context.getString(R.string.ixviZoLock_privacySettings_action)
                ) {
                    item.navigationRequestLauncher.launch(context, NavigationRequest.TargetRequest(item.target))
                }
            )
        )
    }
}
