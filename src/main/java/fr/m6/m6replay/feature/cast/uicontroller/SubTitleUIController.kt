/*
 * Shows the cast media's series title in a TextView, re-read from remote metadata on each metadata
 * change and on session connect.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.view.View
import android.widget.TextView

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession

class SubTitleUIController(private val textView: TextView) : BaseUIController<Any?>() {

    /**
     * Null without a remote client, media info or metadata; otherwise the series-title value,
     * which may itself be null.
     */
    private val subtitle: String?
        get() {
            remoteMediaClient?.mediaInfo?.metadata?.let { metadata ->
                return metadata.getString(MediaMetadata.KEY_SERIES_TITLE)
            }

            return null
        }

    override fun onUpdate(params: Any?) {
        val subtitle = params as String?
        textView.text = subtitle
        // INVISIBLE rather than GONE, so an empty subtitle keeps its layout space.
        textView.visibility = if (subtitle.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun onMetadataUpdated() {
        requestUpdate(subtitle)
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        requestUpdate(subtitle)
    }
}
