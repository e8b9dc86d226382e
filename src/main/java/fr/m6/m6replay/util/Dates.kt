package fr.m6.m6replay.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Midnight of the given day in [timeZone], with the month counted from 0 as a DatePicker reports
 * it. Null when the three values don't make a real day (31 February, say).
 */
fun createDate(year: Int, month: Int, dayOfMonth: Int, timeZone: TimeZone): Date? {
    val calendar = Calendar.getInstance(timeZone)
    calendar.clear()
    calendar.isLenient = false
    calendar.set(year, month, dayOfMonth)
    return try {
        calendar.time
    } catch (e: IllegalArgumentException) {
        null
    }
}
