/*
 * Supplies the absolute start time of the current section on the cast receiver, taken from the
 * media metadata in milliseconds.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.widget.TextView

import com.google.android.gms.cast.MediaMetadata

import java.text.DateFormat
import java.util.Date

class SectionStartTimeUIController(textView: TextView, format: DateFormat) : TimeUIController(textView, format) {
    override fun getTime(): Date? {
        val remoteMediaClient = remoteMediaClient

        return if (remoteMediaClient?.hasMediaSession() == true) {
            val startAbsoluteTime = remoteMediaClient.mediaInfo?.metadata?.getTimeMillis(MediaMetadata.KEY_SECTION_START_ABSOLUTE_TIME)
            // A missing key, zero or a negative value yields null, as does having no media
            // session.
            if (startAbsoluteTime != null && startAbsoluteTime > 0) {
                Date(startAbsoluteTime)
            } else null
        } else null
    }
}
