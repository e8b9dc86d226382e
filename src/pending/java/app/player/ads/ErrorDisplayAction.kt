package app.player.ads

import playercontrol.ErrorControlContent
import app.player.view2.ControlListener
import fr.m6.m6replay.media.MediaController
import fr.evradex.app.R
import navigation.NavigationTarget
import resources.ErrorResources

class ErrorDisplayAction(
    val navigationTarget: NavigationTarget
) : Function1<ControlListener, Unit> {
    override fun invoke(controller: ControlListener) {
        // The navigation target must be a MediaController, or this cast throws ClassCastException.
        val nav = navigationTarget as MediaController
        // All text comes from the controller's context. The null arguments leave those parts of
        // the error content empty.
        controller.onErrorControlContentDisplay(
            ErrorControlContent(
                ErrorResources.errorIcon(nav.context),
                null,
                nav.context.getString(R.string.player_defaultError_title),
                nav.context.getString(R.string.player_liveNotAvailable_error),
                null,
                null,
                null,
                229
            )
        )
    }
}
