/*
 * Cast playback item that shows a CastControl and turns its auto-play-on-connection-lost flag on
 * while started or resumed, and off on pause or cleanup.
 */
package fr.m6.m6replay.media.queue.item

import tagging.TaggingPlanSet
import fr.m6.m6replay.media.control.widget.CastControl

class CastQueueItem : AbstractQueueItem() {

    var castControl: CastControl? = null

    override fun cleanUp() {
        super.cleanUp()

        controller?.hideControl()
        castControl?.setAutoPlayOnCastConnectionLost(false)
        castControl = null
    }

    override fun pause() {
        super.pause()
        castControl?.setAutoPlayOnCastConnectionLost(false)
    }

    override fun resume() {
        super.resume()
        castControl?.setAutoPlayOnCastConnectionLost(true)
    }

    override fun start() {
        super.start()
        TaggingPlanSet.reportPlayerCastStartEvent()
        // castControl is set only if showControl invokes this callback; otherwise the line below
        // acts on the previous value or on null.
        controller?.showControl(CastControl::class.java) {
            castControl = it
        }
        castControl?.setAutoPlayOnCastConnectionLost(true)
    }
}
