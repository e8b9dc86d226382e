package userprofile

import app.profile3.Gender
import storage.StorageScope
import java.util.Calendar

/**
 * Reads the account profile values that the forms show.
 */
interface ProfileReader {
    fun getBirthday(): Calendar?

    fun getGender(key: String, scope: StorageScope): Gender?

    fun getString(key: String, defaultValue: String?, scope: StorageScope): String?

    fun getBoolean(key: String, defaultValue: Boolean, scope: StorageScope): Boolean
}
