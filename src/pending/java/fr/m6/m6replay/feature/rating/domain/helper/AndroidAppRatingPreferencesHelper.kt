package fr.m6.m6replay.feature.rating.domain.helper

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import app.rating.AppRatingPreferences
import fr.evradex.app.R

/**
 * Both methods use the same string-resource key in the default shared preferences, so changing
 * that resource loses the stored timestamp.
 */
class AndroidAppRatingPreferencesHelper(private val context: Context) : AppRatingPreferences {
    override fun saveLastRequestTimestamp(timestamp: Long) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.edit {
            putLong(
                context.getString(R.string.app_rating_last_request_timestamp_key),
                timestamp,
            )
        }
    }

    override fun getLastRequestTimestamp(): Long {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Returns 0 when no request was ever saved, so a caller sees the epoch as the last
        // request.
        return preferences.getLong(
            context.getString(R.string.app_rating_last_request_timestamp_key),
            0,
        )
    }
}
