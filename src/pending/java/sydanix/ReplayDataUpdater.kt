/*
 * When invoked, opens the next video's target on the control, then reports item progress for the
 * current replay along with player track info and position.
 */
package sydanix

import app.support.AppHelpers
import fr.m6.m6replay.media.control.widget.tornado.replay.view.TouchSydaNix
import playercontrol.NextVideoControlContent

class ReplayDataUpdater(
    val control: TouchSydaNix,
    val nextVideo: NextVideoControlContent
) : () -> Unit {
    override fun invoke() {
        TouchSydaNix.openTarget(control, nextVideo.target, false, false)
        // Tracking is skipped when there is no current replay or the replay has no entity.
        control.currentReplay?.let { replay ->
            replay.entity?.let { control.tracker.onItemProgress(it.type, it.id, replay.analytics, AppHelpers.toPlayerTrackInfo(control.player),control.player?.currentPosition) }
        }
    }
}
