/*
 * Shows the media duration in a TextView. It is read once when a Cast session connects and
 * formatted by formatDuration as milliseconds.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.view.View
import android.widget.TextView
import com.google.android.gms.cast.framework.CastSession
import fr.m6.m6replay.media.formatDuration
import java.util.concurrent.TimeUnit

class DurationUIController(
        private val textView: TextView
): BaseUIController<Long?>() {

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)

        // The section duration stored in the metadata is preferred only when it is positive; a
        // value of 0 falls back to the client's streamDuration. The result is null when there is
        // no media session.
        val duration = remoteMediaClient
                ?.takeIf { it.hasMediaSession() }
                ?.mediaInfo
                ?.metadata
                ?.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_DURATION")
                ?.takeIf { it > 0 }
                ?: remoteMediaClient
                        ?.takeIf { it.hasMediaSession() }
                        ?.streamDuration

        requestUpdate(duration)
    }

    override fun onUpdate(value: Long?) {
        // A duration of 0 is still shown. Null or a negative value clears the text and hides the
        // view.
        if (value != null && value >= 0) {
            textView.text = formatDuration(textView.context, value, TimeUnit.MILLISECONDS)
            textView.visibility = View.VISIBLE
        } else {
            textView.text = null
            textView.visibility = View.GONE
        }
    }
}
