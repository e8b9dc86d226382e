/*
 * Seek button action: id 0 jumps back and id 1 jumps forward by 15000 in the player's position
 * units, reporting the click to tagging first; nothing happens when mPlayer is null.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import tagging.TaggingPlanSet
import fr.m6.m6replay.media.getTrackInfo
import fr.m6.m6replay.model.replay.MediaUnit

import kotlin.math.max
import kotlin.math.min

internal class TornadoTouchClipControlSeekLambda(
        private val id: Int,
        private val control: TornadoTouchClipControl,
        private val mediaUnit: MediaUnit) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                control.mPlayer?.let {
                    TaggingPlanSet.reportPlayerReplayBackwardClick(mediaUnit, getTrackInfo(it))
                    // Clamped at 0, so from position 10000, 10000 - 15000 = -5000 becomes 0.
                    it.seekTo(max(it.currentPosition - 15000L, 0L))
                }
            }
            1 -> {
                control.mPlayer?.let {
                    TaggingPlanSet.reportPlayerReplayForwardClick(mediaUnit, getTrackInfo(it))
                    // Clamped at the duration, so at 50000 of 60000 the target 65000 becomes
                    // 60000.
                    it.seekTo(min(it.currentPosition + 15000L, it.duration))
                }
            }
            else -> throw NullPointerException()
        }
    }
}
