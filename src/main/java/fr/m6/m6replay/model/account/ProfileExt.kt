/*
 * Extension helpers that read and write a Profile's fields in two DataScope stores, PROFILE and
 * DATA. The birth date is kept as three integer fields where zero means unset; the birthDate
 * property converts them to and from a Calendar, and formatBirthDate and isComplete build on that
 * property. setProfileParameterValue writes a boolean flag under a parameter's path plus UTC
 * timestamps made with the shared dateFormat, and enableAllProfileParameters calls it with true
 * for each parameter in order.
 */
@file:JvmName("ProfileExt")

package fr.m6.m6replay.model.account

import com.sollevia.gigya.model.Profile
import app.profile3.DataScope
import app.profile3.Gender

import fr.m6.m6replay.helper.ProfileParameter
import fr.m6.m6replay.helper.optionalfield.OptionalTextField
import fr.m6.m6replay.media.currentDate

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The literal 'Z' suffix is only correct because the time zone is forced to UTC just below.
 */
@JvmField
val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

fun <T> Profile.addOptionalField(field: OptionalTextField, value: T) {
    val store = DataScope.PROFILE

    // A value of any type other than Int or String writes nothing.
    when (value) {
        is Int -> putInt(field.profileKey, value, store)
        is String -> putString(field.profileKey, value, store)
    }
}

fun Profile.enableAllProfileParameters(profileParameter: List<ProfileParameter>) {
    for (parameter in profileParameter) {
        setProfileParameterValue(parameter, true)
    }
}

/**
 * Returns an empty string rather than null when the birth date is unset.
 */
fun Profile.formatBirthDate(dateFormat: DateFormat): String {
    var formattedBirthDate = ""

    val birthDate = birthDate
    if (birthDate != null) {
        formattedBirthDate = dateFormat.format(birthDate.time)
    }

    return formattedBirthDate
}

var Profile.birthDate: Calendar?
    get() {
        val birthYear = birthYear
        val birthMonth = birthMonth
        val birthDay = birthDay
        // A zero in any of the three fields means unset, so a partial date returns null; clear()
        // zeroes the time fields, and the stored month is one-based, so a stored 3 becomes
        // Calendar month 2, which is March.
        return if (birthDay != 0 && birthMonth != 0 && birthYear != 0) {
            val calendar = Calendar.getInstance()
            calendar.clear()
            calendar.set(birthYear, birthMonth - 1, birthDay)
            calendar
        } else {
            null
        }
    }
    set(value: Calendar?) {
        // A null value writes 0 to all three fields, which the getter then reads as unset.
        birthDay = value?.get(Calendar.DAY_OF_MONTH) ?: 0
        // In the Profile object, months start at 1.
        birthMonth = value?.get(Calendar.MONTH)?.plus(1) ?: 0
        birthYear = value?.get(Calendar.YEAR) ?: 0
    }

val Profile.hasGivenInterests: Boolean
    get() = getBoolean("hasGivenInterests", false, DataScope.DATA)

val Profile.isComplete: Boolean
    get() = (email.isNotEmpty()) && gender != Gender.UNKNOWN && birthDate != null

fun Profile.setProfileParameterValue(profileParameter: ProfileParameter, isEnabled: Boolean) {
    val data = DataScope.DATA
    // A parameter with a null path is skipped entirely, and empty update or create paths are
    // treated like null. The update timestamp is written on every call. The create timestamp is
    // written only while the flag has no value, and that check must run before putBoolean sets the
    // flag.
    profileParameter.path?.let { path ->
        profileParameter.updatePath
                ?.let { if (it.isEmpty()) null else it }
                ?.let { updatePath ->
                    putString(updatePath, dateFormat.format(currentDate()), data)
                }

        if (!hasValue(path, data)) {
            profileParameter.createPath
                    ?.let { if (it.isEmpty()) null else it }
                    ?.let { createPath ->
                        putString(createPath, dateFormat.format(currentDate()), data)
                    }
        }

        putBoolean(path, isEnabled, data)
    }
}

fun Profile.setRegistrationSource(value: String) =
        putString("registration_source", value, DataScope.DATA)

fun Profile.setTerms(value: Boolean) =
        putBoolean("terms", value, DataScope.DATA)
