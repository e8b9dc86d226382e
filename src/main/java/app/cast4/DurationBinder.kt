package app.cast4

import android.view.View
import android.widget.TextView
import app.util3.ViewUtils
import com.google.android.gms.cast.framework.CastSession

class DurationBinder(
    private val durationView: TextView
) : CastUiController<Long?>() {

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)

        // Prefers the section duration from metadata; a missing or non-positive value falls back
        // to the stream duration. Both paths need a media session.
        val duration = remoteMediaClient
            ?.takeIf { it.hasMediaSession() }
            ?.mediaInfo
            ?.metadata
            ?.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_DURATION")
            ?.takeIf { it > 0 }
            ?: remoteMediaClient?.takeIf { it.hasMediaSession() }?.streamDuration

        applyOrDefer(duration)
    }

    override fun applyValue(value: Long?) {
        durationView.run {
            // Null or negative values hide the view, but zero is still formatted and shown.
            if (value == null || value < 0) {
                text = null
                visibility = View.GONE
            }
            else {
                text = ViewUtils.formatDuration(context, value)
                visibility = View.VISIBLE
            }
        }
    }
}
