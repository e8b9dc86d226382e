/*
 * Adds writes to ProfileReader, so one object reads and edits the profile; every write except
 * setBirthday names its value by key and StorageScope.
 */
package userprofile

import app.profile3.Gender
import storage.StorageScope
import java.util.Calendar

/**
 * Writes the account profile values that the forms edit.
 */
interface ProfileStorage : ProfileReader {
    /**
     * Takes no key or scope, like getBirthday.
     */
    fun setBirthday(birthday: Calendar)

    fun setBirthdayMillis(key: String, birthdayMillis: Long, scope: StorageScope)

    fun setGender(key: String, gender: Gender?, scope: StorageScope)

    fun setString(key: String, value: String?, scope: StorageScope)

    fun setBoolean(key: String, value: Boolean, scope: StorageScope)

    fun removeValue(key: String, scope: StorageScope)
}
