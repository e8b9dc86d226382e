/*
 * Skip-intro action that reports the click with the current track info, then seeks to the fixed
 * time code given at construction; the seek is skipped when mPlayer is null.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import tagging.TaggingPlanSet
import fr.m6.m6replay.media.getTrackInfo
import fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel.ReplayPlayingControlHandler
import fr.m6.m6replay.model.replay.MediaUnit

internal class TornadoTouchClipControlSkipIntroLambda(
        private val timeCode: Long,
        handler: ReplayPlayingControlHandler,
        private val control: TornadoTouchClipControl,
        openingCreditsEndTimeCode: Long?,
        private val mediaUnit: MediaUnit) : () -> Unit {
    override fun invoke() {
        TaggingPlanSet.reportPlayerReplaySkipIntroClick(mediaUnit, getTrackInfo(control.mPlayer))
        control.mPlayer?.seekTo(timeCode)
    }
}
