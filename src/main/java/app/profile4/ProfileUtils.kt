/*
 * Helpers that read and write fields of a Gigya Profile, storing values under explicit data
 * scopes. Writes always go to the profile argument. Creation-timestamp presence is read from a
 * separate ReadOnlyProfile, so callers pass both the profile being edited and the stored one.
 * Timestamps are written as UTC strings through the shared isoDateFormat.
 */
package app.profile4

import app.folder2.ProfileParameter
import app.profile3.DataScope
import app.profile3.Gender
import app.profile.form.toCalendar
import app.data.Clock
import app.time.toDate
import fr.m6.m6replay.helper.optionalfield.OptionalTextField
import com.sollevia.gigya.model.Profile
import com.sollevia.gigya.model.ReadOnlyProfile
import java.text.DateFormat
import java.util.Date
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object ProfileUtils {

    /**
     * Produces UTC ISO-8601 text with milliseconds and a literal Z suffix, for example Date(0)
     * formats as 1970-01-01T00:00:00.000Z.
     */
    @JvmField
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @JvmStatic
    fun getFormattedDate(profile: Profile, dateFormat: DateFormat): String {
        return profile.toCalendar()?.let {
            dateFormat.format(it.time)
        }.orEmpty()
    }

    @JvmStatic
    fun <T> setOptionalField(profile: Profile, field: OptionalTextField, value: T) {
        when (value) {
            is Int -> profile.putInt(field.profileKey, value, DataScope.PROFILE)
            is String -> profile.putString(field.profileKey, value, DataScope.PROFILE)
        }
    }

    @JvmStatic
    fun applyProfileParameters(profile: Profile, currentProfile: ReadOnlyProfile, profileParameters: List<ProfileParameter>) {
        profileParameters.forEach { profileParameter ->
            updateProfileParameter(profile, currentProfile, profileParameter, true)
        }
    }

    @JvmStatic
    fun updateProfileParameter(profile: Profile, currentProfile: ReadOnlyProfile, profileParameter: ProfileParameter, preferenceToAccept: Boolean) {
        profileParameter.path?.let { field ->
            val updatePath = profileParameter.updatePath?.takeUnless { it.isEmpty() }
            updatePath?.let { path -> profile.putString(path, isoDateFormat.format(Date(Clock.now())), DataScope.DATA) }

            val createPath = profileParameter.createPath?.takeIf { it.isNotEmpty() }
            createPath?.let { path ->
                if (!currentProfile.hasValue(path, DataScope.DATA)) {
                    profile.putString(path, isoDateFormat.format(Date(Clock.now())), DataScope.DATA)
                }
            }
            profile.putBoolean(field, preferenceToAccept, DataScope.DATA)
        }
    }

    @JvmStatic
    fun hasGivenInterests(profile: Profile): Boolean {
        return profile.getBoolean("hasGivenInterests", false, DataScope.DATA)
    }

    @JvmStatic
    fun hasCompleteData(profile: Profile): Boolean {
        // Complete only when all three hold: a non-empty email, a known gender and a date that
        // toCalendar can build.
        return !profile.email.isNullOrEmpty() && profile.gender != Gender.UNKNOWN && profile.toCalendar() != null
    }

    @JvmStatic
    fun markTermsAccepted(profile: Profile) {
        profile.putBoolean("terms", true, DataScope.DATA)
    }

}
