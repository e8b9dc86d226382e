/*
 * Handles the result of loading media on a Cast receiver: on success the control's media player
 * plays a new CastMediaItem, and otherwise the cast session is dropped.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import com.google.android.gms.cast.framework.media.RemoteMediaClient

import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.media.item.CastMediaItem
import fr.m6.m6replay.model.replay.Media

internal class TornadoTouchClipControlCastConnectedCallback(
        private val control: TornadoTouchClipControl,
        private val castController: CastController,
        media: Media) : (RemoteMediaClient.MediaChannelResult?) -> Unit {
    override fun invoke(result: RemoteMediaClient.MediaChannelResult?) {
        when (result) {
            is RemoteMediaClient.MediaChannelResult -> {
                // A canceled load leaves the session connected, while any other failure, like a
                // null result, disconnects.
                when (result.status.isSuccess) {
                    true -> {
                        control.mMediaPlayer.play(CastMediaItem())
                    }
                    false -> {
                        if (!result.status.isCanceled) {
                            castController.disconnect()
                        }
                    }
                }
            }
            else -> castController.disconnect()
        }
    }
}
