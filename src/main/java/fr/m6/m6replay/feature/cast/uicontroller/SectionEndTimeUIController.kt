/*
 * Shows the absolute end time of the current section on the cast receiver as the sum of two
 * metadata values in milliseconds: the section's absolute start and its duration.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.widget.TextView

import com.google.android.gms.cast.MediaMetadata

import java.text.DateFormat
import java.util.Date

class SectionEndTimeUIController(textView: TextView, format: DateFormat) : TimeUIController(textView, format) {
    override fun getTime(): Date? {
        val remoteMediaClient = remoteMediaClient

        return if (remoteMediaClient?.hasMediaSession() == true) {
            val startAbsoluteTime = remoteMediaClient.mediaInfo?.metadata?.getTimeMillis(MediaMetadata.KEY_SECTION_START_ABSOLUTE_TIME)
            // A start of 1,000,000 and a duration of 60,000 give Date(1,060,000), while a missing
            // or zero value of either gives null.
            if (startAbsoluteTime != null && startAbsoluteTime > 0) {
                val duration = remoteMediaClient.mediaInfo?.metadata?.getTimeMillis(MediaMetadata.KEY_SECTION_DURATION)
                if (duration != null && duration > 0) {
                    Date(startAbsoluteTime + duration)
                } else null
            } else null
        } else null
    }
}
