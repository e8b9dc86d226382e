/*
 * Handles the result of a cast media request on a TouchSydaNix control. Depending on i().x0(),
 * i().p0(), whether the device is a tablet and the playback state, it plays a CastMediaItem,
 * restarts playback from the end screen, or reports a load failure to the cast controller.
 */
package sydanix

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import app.util5.CommonUtilsKt.isTabletDevice
import fr.m6.m6replay.media.control.widget.tornado.replay.view.TouchSydaNix
import fr.m6.m6replay.media.item.CastMediaItem

class CastResultHandler (val control: TouchSydaNix
) : (RemoteMediaClient.MediaChannelResult?) -> Unit {
    override fun invoke(mediaChannelResult: RemoteMediaClient.MediaChannelResult?) {
        if(mediaChannelResult != null && mediaChannelResult.i().x0()) {
            if (isTabletDevice(control.context)) {
                control.mediaPlayer.playMediaItem(CastMediaItem())
            } else {
                if (mediaChannelResult.i().p0()) {
                    // Restart happens only in playback state 5; in any other state the control is
                    // left untouched.
                    if (control.getPlaybackState() == 5) {
                        control.hideEndScreen()
                        control.startPlayback()
                    }
                } else {
                    control.castController?.onLoadFailed()
                }
            }
        } else if (mediaChannelResult != null && mediaChannelResult.i().p0()) {
            if (control.getPlaybackState() == 5) {
                control.hideEndScreen()
                control.startPlayback()
            }
        } else {
            // Reached for a null result or when both checks are false; with no cast controller,
            // nothing is reported.
            control.castController?.onLoadFailed()
        }
    }
}
