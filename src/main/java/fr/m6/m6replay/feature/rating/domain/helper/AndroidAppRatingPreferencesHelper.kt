/*
 * Keeps app-rating state in the default shared preferences. lastRequestTimestamp is read and
 * written as a Long under a string-resource key, and coldStartNumber is only read here. Each
 * access looks the preferences up again from the context, so the object caches nothing.
 */
package fr.m6.m6replay.feature.rating.domain.helper

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import fr.evradex.app.R

class AndroidAppRatingPreferencesHelper(private val context: Context) : AppRatingPreferencesHelper {
    override var lastRequestTimestamp: Long
        get() = readLastRequestTimestamp()
        set(value) = saveLastRequestTimestamp(value)

    // Read from the key that the start-up count is kept under; 0 until a start was counted.
    override val coldStartNumber: Int
        get() = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(context.getString(R.string.app_cold_start_number_key), 0)

    private fun saveLastRequestTimestamp(timestamp: Long) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The edit extension applies the change without waiting for disk, but the in-memory
        // preferences are updated at once, so an immediate read sees the new value.
        preferences.edit {
            putLong(
                context.getString(R.string.app_rating_last_request_timestamp_key),
                timestamp,
            )
        }
    }

    /**
     * Returns 0 until a timestamp has been saved.
     */
    private fun readLastRequestTimestamp(): Long {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getLong(
            context.getString(R.string.app_rating_last_request_timestamp_key),
            0,
        )
    }
}
