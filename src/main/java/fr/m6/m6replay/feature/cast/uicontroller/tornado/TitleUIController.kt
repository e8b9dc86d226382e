/*
 * Sets the title text of a PlayingControlViewDelegate from cast metadata, re-read on metadata
 * change and on session connect.
 */
package fr.m6.m6replay.feature.cast.uicontroller.tornado

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession

import fr.m6.m6replay.feature.cast.uicontroller.BaseUIController
import fr.m6.tornado.player.control.PlayingControlViewDelegate

class TitleUIController(private val view: PlayingControlViewDelegate) : BaseUIController<Any?>() {

    /**
     * Null without a remote client, media info or metadata; otherwise the title value, which may
     * be null and is passed to the delegate unchanged.
     */
    private val title: String?
        get() {
            remoteMediaClient?.mediaInfo?.metadata?.let { metadata ->
                return metadata.getString(MediaMetadata.KEY_TITLE)
            }

            return null
        }

    override fun onUpdate(params: Any?) {
        val title = params as String?
        view.setTitleText(title)
    }

    override fun onMetadataUpdated() {
        requestUpdate(title)
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        requestUpdate(title)
    }
}
