/*
 * Sets the subtitle text of a PlayingControlViewDelegate from cast metadata, refreshed on metadata
 * change and session connect.
 */
package fr.m6.m6replay.feature.cast.uicontroller.tornado

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession

import fr.m6.m6replay.feature.cast.uicontroller.BaseUIController
import fr.m6.tornado.player.control.PlayingControlViewDelegate

class SubtitleUIController(private val view: PlayingControlViewDelegate) : BaseUIController<Any?>() {

    /**
     * Prefers the subtitle key and falls back to the series title when that is null; null when
     * there is no remote client, media info or metadata.
     */
    private val subtitle: String?
        get() {
            remoteMediaClient?.mediaInfo?.metadata?.let { metadata ->
                metadata.getString(MediaMetadata.KEY_SUBTITLE)?.let { subTitle ->
                    return subTitle
                }
            }

            remoteMediaClient?.mediaInfo?.metadata?.let { metadata ->
                return metadata.getString(MediaMetadata.KEY_SERIES_TITLE)
            }

            return null
        }

    /**
     * Null is passed straight to the delegate; no visibility is handled here.
     */
    override fun onUpdate(params: Any?) {
        val subtitle = params as String?
        view.setSubtitleText(subtitle)
    }

    override fun onMetadataUpdated() {
        requestUpdate(subtitle)
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        requestUpdate(subtitle)
    }
}
