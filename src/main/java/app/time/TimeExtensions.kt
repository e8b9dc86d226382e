@file:SuppressLint("NewApi")

package app.time

import android.annotation.SuppressLint
import fr.m6.m6replay.feature.time.api.ClockRepository
import java.time.Instant
import java.util.Calendar
import java.util.Date

/*
 * Interoperability functions for representing current time (see [ClockRepository.currentTimeMillis()])
 * with [Date], [Instant] and [Calendar].
 */

/**
 * Returns a [Date] object set to current time.
 */
fun ClockRepository.toDate() = Date(currentTimeMillis())

/**
 * Returns an instant object set to current time.
 */
fun ClockRepository.toInstant(): Instant = Instant.ofEpochMilli(currentTimeMillis())

/**
 * Returns calendar set to current time in the server time zone.
 */
fun TimeRepository.toCalendar() = Calendar.getInstance(serverTimeZone).also { calendar ->
    calendar.timeInMillis = currentTimeMillis()
}
