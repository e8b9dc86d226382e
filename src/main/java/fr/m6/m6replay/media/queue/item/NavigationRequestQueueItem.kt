/*
 * Queue item that, when started, runs the base start and then hands its navigation request to the
 * launcher with the current context.
 */
package fr.m6.m6replay.media.queue.item

import com.obnomex.component.navigation.presentation.NavigationRequest
import javax.inject.Inject
import launcher.NavigationRequestLauncher
import app.player.ads.QueuedPlayerBase

class NavigationRequestQueueItem internal constructor(
    private val navigationRequestLauncher: NavigationRequestLauncher,
    private val navigationRequest: NavigationRequest
) : QueuedPlayerBase() {
    class Factory @Inject constructor(
        val navigationRequestLauncher: NavigationRequestLauncher
    )

    override fun start() {
        super.start()
        /**
         * With no context the launch is skipped, and the item only runs the base start.
         */
        context?.let { context ->
            navigationRequestLauncher.launch(
                context,
                navigationRequest
            )
        }
    }
}
