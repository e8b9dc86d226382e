/*
 * Shows the cast media's title in a TextView, re-read from remote metadata on metadata change and
 * session connect, optionally tinting the view with the current service theme's colours.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.view.View
import android.widget.TextView

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession

import fr.m6.m6replay.model.Service

class TitleUIController(
    private val textView: TextView,
    private val updateBackgroundColor: Boolean = true
) : BaseUIController<Any?>() {

    /**
     * Null without a remote client, media info or metadata; otherwise the title value, which may
     * itself be null.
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
        textView.text = title
        // The colours are reapplied on every update, even when the title is empty, and use the
        // base class's service as it is at that moment.
        if (updateBackgroundColor) {
            textView.setBackgroundColor(Service.themeOf(service).mH3Color)
            // The theme's text colour for its band, so the title reads on it whatever the layout's.
            textView.setTextColor(Service.themeOf(service).mT1Color)
        }
        textView.visibility = if (title.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun onMetadataUpdated() {
        requestUpdate(title)
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        requestUpdate(title)
    }
}
