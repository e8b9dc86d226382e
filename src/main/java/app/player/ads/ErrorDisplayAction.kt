/*
 * Shows the player's default error with the live-not-available message: when invoked with a
 * ControlListener, it builds an ErrorControlContent from the host's context and hands it to that
 * listener.
 */
package app.player.ads

import playercontrol.ErrorControlContent
import app.player.view2.ControlListener
import fr.m6.m6replay.media.MediaController
import fr.evradex.app.R
import navigation.NavigationTarget
import fr.m6.m6replay.drawable.ErrorHeadDrawable

class ErrorDisplayAction(
    val navigationTarget: NavigationTarget
) : Function1<ControlListener, Unit> {
    override fun invoke(controller: ControlListener) {
        // The cast throws ClassCastException if the navigation target is not a MediaController.
        val nav = navigationTarget as MediaController
        // All text comes from the controller's context; the other parts of the error content stay
        // empty.
        controller.onErrorControlContentDisplay(
            ErrorControlContent(
                legacyIconDrawable = ErrorHeadDrawable(nav.context),
                title = nav.context.getString(R.string.player_defaultError_title),
                message = nav.context.getString(R.string.player_liveNotAvailable_error)
            )
        )
    }
}
