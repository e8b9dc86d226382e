/*
 * Routes navigation requests to one of two places. A layout target whose type is "live" or "video"
 * is loaded straight into the media player as a live or replay media item, built from the target's
 * section, type and id. Any other request goes to the launcher together with the stored context.
 * handleNavigation returns true in all three branches.
 */
package navigation

import android.content.Context
import app.destination.NavigationHandler
import com.obnomex.component.layout.model.Target
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.item.LiveLayoutMediaItem
import fr.m6.m6replay.media.item.ReplayLayoutMediaItem
import launcher.NavigationRequestLauncher

class NavigationRequestHandler(
    private val context: Context,
    private val mediaPlayer: MediaPlayer,
    private val navigationRequestLauncher: NavigationRequestLauncher
) : NavigationHandler {

    override fun handleNavigation(request: NavigationRequest): Boolean {
        // A request that is not a TargetRequest gives null here, so both type checks fail and it
        // falls through to the launcher.
        val requestTarget = (request as? NavigationRequest.TargetRequest)?.target
        return if ((requestTarget as? Target.Layout)?.type == "live") {
            mediaPlayer.load(LiveLayoutMediaItem(requestTarget.section, requestTarget.type, requestTarget.id))
            true
        } else if ((requestTarget as? Target.Layout)?.type == "video") {
            mediaPlayer.load(ReplayLayoutMediaItem(requestTarget.section, requestTarget.type, requestTarget.id))
            true
        } else {
            navigationRequestLauncher.launch(context, request)
            true
        }
    }
}
