/*
 * Adapts a Profile to the ProfileStorage interface by forwarding each read and write to the
 * profile, after toProfileScope maps the StorageScope to the matching DataScope. Gender is stored
 * as the string value of a ProfileGender and mapped case by case in each direction. Key-based
 * birthdays are written as text through dateFormat, so they are read back with getString. The
 * key-less birthday accessors instead go through the profile extension functions toCalendar and
 * setBirthDate.
 */
package gigya.profile

import app.profile3.DataScope
import app.profile3.Gender as ProfileGender
import com.sollevia.gigya.model.Profile
import app.profile.form.dateFormat
import app.profile.form.setBirthDate
import app.profile.form.toCalendar
import java.util.Calendar
import app.profile3.Gender
import userprofile.ProfileStorage
import storage.StorageScope

internal class GigyaProfileStorage(private val profile: Profile): ProfileStorage {

    /**
     * The when is an expression body, so it must be exhaustive; adding a StorageScope constant
     * will not compile until it gets a branch here.
     */
    private fun StorageScope.toProfileScope(): DataScope = when (this) {
        StorageScope.PROFILE -> DataScope.PROFILE
        StorageScope.DATA -> DataScope.DATA
    }

    override fun getBirthday(): Calendar? = profile.toCalendar()

    override fun setBirthday(birthday: Calendar) {
        profile.setBirthDate(birthday)
    }

    /**
     * Unlike setBirthday, this writes under a caller-given key and scope, as the dateFormat string
     * of the millis, not as a Calendar.
     */
    override fun setBirthdayMillis(key: String, birthdayMillis: Long, scope: StorageScope) {
        setString(key, dateFormat.format(birthdayMillis), scope)
    }

    /**
     * The string is read with a null default, so a missing key yields null without calling
     * fromValue; otherwise the parsed value is mapped one-to-one.
     */
    override fun getGender(key: String, scope: StorageScope): Gender? =
            profile.getString(key, null, scope.toProfileScope())?.let { ProfileGender.fromValue(it) }?.let {
                when (it) {
                    ProfileGender.MALE -> Gender.MALE
                    ProfileGender.FEMALE -> Gender.FEMALE
                    ProfileGender.UNKNOWN -> Gender.UNKNOWN
                }
            }

    override fun setGender(key: String, gender: Gender?, scope: StorageScope) {
        val newGender = when (gender) {
            Gender.MALE -> ProfileGender.MALE
            Gender.FEMALE -> ProfileGender.FEMALE
            Gender.UNKNOWN -> ProfileGender.UNKNOWN
            // No gender stores a null string, as UNKNOWN does in GenderProfileField, so getGender
            // reads it back as null.
            null -> null
        }
        // Writing a null value through putString is how an absent gender is recorded.
        profile.putString(key, newGender?.value, scope.toProfileScope())
    }

    override fun getString(key: String, defaultValue: String?, scope: StorageScope): String? =
            profile.getString(key, defaultValue, scope.toProfileScope())

    override fun setString(key: String, value: String?, scope: StorageScope) {
        profile.putString(key, value, scope.toProfileScope())
    }

    /**
     * The caller's defaultValue is passed straight through to the profile.
     */
    override fun getBoolean(key: String, defaultValue: Boolean, scope: StorageScope): Boolean =
            profile.getBoolean(key, defaultValue, scope.toProfileScope())

    override fun setBoolean(key: String, value: Boolean, scope: StorageScope) {
        profile.putBoolean(key, value, scope.toProfileScope())
    }

    override fun removeValue(key: String, scope: StorageScope) {
        profile.remove(key, scope.toProfileScope())
    }
}
