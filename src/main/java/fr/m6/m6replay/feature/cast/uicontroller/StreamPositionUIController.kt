/*
 * Shows the cast receiver's playback position as text. A progress listener is added on session
 * connect at the given step and removed on session end. Each tick reads getProgress from the
 * client and passes it through requestUpdate to onUpdate. onUpdate writes either clock times or an
 * elapsed time with a duration.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.widget.TextView

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import fr.m6.m6replay.media.formatTime

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StreamPositionUIController(
    private val textView: TextView,
    private val progressUpdateStepMs: Long = 1000L, // 1000 ms is the default
    private val timeFormat: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault()),
) : BaseUIController<Progress?>(), RemoteMediaClient.ProgressListener {

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        requestUpdate(remoteMediaClient?.getProgress())
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)

        val remoteMediaClient = remoteMediaClient
        remoteMediaClient?.addProgressListener(this, progressUpdateStepMs)
        requestUpdate(remoteMediaClient?.getProgress())
    }

    override fun onSessionEnded() {
        remoteMediaClient?.removeProgressListener(this)

        super.onSessionEnded()
    }

    override fun onUpdate(value: Progress?) {
        val status = value
        if (status != null) {
            // A positive start means absolute times, so progress 3,600,000 with end 3,900,000
            // shows both as clock times in the default zone. Once progress passes the end, only
            // the current time shows.
            if (status.startMs > 0) {
                val currentTimeText = timeFormat.format(Date(status.progressMs))
                val endTimeText = if (status.progressMs <= status.endMs) timeFormat.format(status.endMs) else null
                textView.text = if (endTimeText != null) "$currentTimeText / $endTimeText" else currentTimeText
            } else {
                val currentTimeText = formatTime(status.progressMs)
                // Without a start, progress and a positive duration are shown as elapsed times,
                // and a zero duration leaves only the progress.
                val durationText = if (status.durationMs > 0) formatTime(status.durationMs) else null
                textView.text = if (durationText != null) "$currentTimeText / $durationText" else currentTimeText
            }
        } else {
            textView.text = null
        }
    }
}
