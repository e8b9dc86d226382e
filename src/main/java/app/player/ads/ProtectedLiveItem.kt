/*
 * Queue item for a protected live stream that checks access status through a timer while the item
 * is active. The timer is refreshed on prepare and start, and stopped on pause and release. While
 * started, the item shows ErrorDisplayAction on the control. When an update reports true, the
 * player loads a LiveMediaItem for the service.
 */
package app.player.ads

import app.live.LiveUnitStatus
import app.player.view2.ControlListener
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.item.LiveMediaItem
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Asset
import java.util.concurrent.TimeUnit

class ProtectedLiveItem(
    val service: Service,
    protection: Asset.Protection?
) : QueuedPlayerBase() {

    /**
     * The timeout is one minute, which is 60000 ms.
     */
    private val timer: LiveAccessTimer = LiveAccessTimer(protection, service, TimeUnit.MINUTES.toMillis(1))

    override fun onPrepared() {
        super.onPrepared()
        timer.refresh()
    }

    override fun onRelease() {
        super.onRelease()
        (host as MediaController?)?.hideControl()
        timer.stop()
    }

    override fun pause() {
        super.pause()
        timer.stop()
    }

    override fun start() {
        super.start()
        host?.let { playerHost ->
            (playerHost as MediaController).showControl(ControlListener::class.java, ErrorDisplayAction(playerHost))
        }
        timer.refresh()
    }

    private inner class LiveAccessTimer(protection: Asset.Protection?, service: Service, timeout: Long) :
        LiveUnitStatus(service, timeout, protection) {

        override fun onUpdate(result: Boolean?) {
            // Only true triggers the load, so false and null leave the current item playing.
            if (result == true) {
                mediaPlayer?.apply {
                    load(LiveMediaItem(service, null))
                }
            }
        }
    }
}
