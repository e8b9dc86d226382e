@file:SuppressLint("NewApi")

package app.time

import android.annotation.SuppressLint
import clock.AppRatingSettings
import java.time.Instant
import java.util.Calendar
import java.util.Date

/*
 * Interoperability functions for representing current time (see [AppRatingSettings.currentTimeMillis()])
 * with [Date], [Instant] and [Calendar].
 */

/**
 * Returns a [Date] object set to current time.
 */
fun AppRatingSettings.toDate() = Date(currentTimeMillis())

/**
 * Returns an instant object set to current time.
 */
fun AppRatingSettings.toInstant(): Instant = Instant.ofEpochMilli(currentTimeMillis())

/**
 * Returns calendar set to current time in the server time zone.
 */
fun TimeRepository.toCalendar() = Calendar.getInstance(serverTimeZone).also { calendar ->
    calendar.timeInMillis = currentTimeMillis()
}
