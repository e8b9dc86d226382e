/*
 * Shows the media's description in a TextView. The value comes from the "description" key of the
 * media info's custom data, read on session connect and on each metadata update.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.view.View
import android.widget.TextView
import com.google.android.gms.cast.framework.CastSession

class DescriptionUIController(val textView: TextView): BaseUIController<String?>() {

    override fun onMetadataUpdated() {
        requestUpdate(description)
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)

        requestUpdate(description)
    }

    /**
     * Null when there is no client, no media session or no custom data. JSONObject.optString gives
     * an empty string for a missing key, which onUpdate hides just like null.
     */
    val description: String?
        get() = remoteMediaClient
                ?.takeIf { it.hasMediaSession() }
                ?.mediaInfo
                ?.customData
                ?.optString("description")

    override fun onUpdate(value: String?) {
        textView.text = value
        textView.visibility = if (!value.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
