package cast

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import app.util5.isTabletDevice
import fr.m6.m6replay.media.control.widget.tornado.live.TouchLiveControl
import fr.m6.m6replay.media.item.CastMediaItem
import kotlin.jvm.internal.Lambda

class CastResultHandler(val control: TouchLiveControl)
    : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * The cast throws for any non-null value that is not a MediaChannelResult. On tablets, a
     * cancelled result plays a CastMediaItem and returns. Otherwise success decides between showing
     * the player and stopping casting.
     */
    override fun invoke(it: Any?) {
        val mediaChannelResult = it as RemoteMediaClient.MediaChannelResult?
        if (mediaChannelResult != null && mediaChannelResult.status.isCanceled) {
            if (control.context.isTabletDevice()) {
                // Display the casting item
                control.mediaPlayer.play(CastMediaItem())
                return
            }
        }
        if(mediaChannelResult != null && mediaChannelResult.status.isSuccess) {
            control.showPlayerView()
        } else {
            // A null result always ends up here.
            control.castController?.disconnect()
        }
    }
}
