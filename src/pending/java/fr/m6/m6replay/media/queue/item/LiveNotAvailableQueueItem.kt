/*
 * Queue item shown while a live service cannot be played: it shows an error control and runs a
 * playability task that starts live playback on the media player once an update reports the live
 * as playable. The task is started from start and resume, and stopped from pause and cleanUp, so
 * it runs only while the item is active.
 */
package fr.m6.m6replay.media.queue.item

import fr.m6.m6replay.media.createLiveMediaItem
import fr.m6.m6replay.media.control.ErrorControl
import fr.m6.m6replay.media.control.configurator.DefaultErrorConfigurator
import fr.m6.m6replay.media.control.configurator.ErrorConfig
import fr.m6.m6replay.media.control.configurator.ErrorConfiguratorLocator
import fr.m6.m6replay.media.helper.LivePlayabilityAutoUpdateTask
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Asset
import fr.evradex.app.R
import java.util.concurrent.TimeUnit

class LiveNotAvailableQueueItem(
    private val service: Service,
    protection: Asset.Protection
) : AbstractQueueItem() {
    // true if the live is available
    private val livePlayabilityAutoUpdateTask: LivePlayabilityAutoUpdateTask = object :
        LivePlayabilityAutoUpdateTask(service, TimeUnit.MINUTES.toMillis(1), protection) {
        override fun onUpdate(isLivePlayable: Boolean?) {
            // Only an explicit true plays; false and null both leave the item as it is.
            if (isLivePlayable == true) {
                // Does nothing when no media player is attached.
                mediaPlayer?.play(createLiveMediaItem(service))
            }
        }
    }

    override fun cleanUp() {
        super.cleanUp()
        // Hides the error control shown by start before stopping the task.
        controller?.hideControl()
        livePlayabilityAutoUpdateTask.stop()
    }

    override fun pause() {
        super.pause()
        livePlayabilityAutoUpdateTask.stop()
    }

    override fun resume() {
        super.resume()
        livePlayabilityAutoUpdateTask.start(livePlayabilityAutoUpdateTask.delay)
    }

    override fun start() {
        super.start()

        controller?.let { controller ->
            controller.showControl(ErrorControl::class.java) { control ->
                (ErrorConfiguratorLocator.sDefaultErrorConfigurator as DefaultErrorConfigurator).configureError(
                    ErrorConfig(
                        controller.context,
                        control,
                        errorMessage = controller.context.getString(
                            R.string.player_liveNotAvailable_error,
                        )
                    )
                )
            }
        }

        // Started after the error control is shown, with the task's own delay, the same way resume
        // restarts it.
        livePlayabilityAutoUpdateTask.start(livePlayabilityAutoUpdateTask.delay)
    }
}
