/*
 * Converts a Profile's separate birth day, month and year fields to and from a Calendar, using 0
 * to mean no birth date. It also provides a shared UTC ISO-8601 timestamp formatter.
 */
@file:JvmName("ProfileDates")

package app.profile.form

import app.profile3.DataScope
import com.sollevia.gigya.model.Profile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }

internal fun Profile.toCalendar() =
    when {
        birthYear == 0 || birthMonth == 0 || birthDay == 0 -> null
        else -> Calendar.getInstance().apply {
            // Clears the current time first, and month becomes 0-based, so birthMonth 3 becomes
            // Calendar.MARCH at midnight.
            clear()
            set(birthYear, birthMonth - 1, birthDay)
        }
    }

internal fun Profile.setBirthDate(calendar: Calendar?) {
    birthDay = calendar?.get(Calendar.DAY_OF_MONTH) ?: 0
    // Calendar.MONTH 2 is stored as 3, and a null calendar zeroes all three fields.
    birthMonth = calendar?.get(Calendar.MONTH)?.plus(1) ?: 0
    birthYear = calendar?.get(Calendar.YEAR) ?: 0
}

internal fun Profile.setRegistrationSource(value: String) =
    putString("registration_source", value, DataScope.DATA)
