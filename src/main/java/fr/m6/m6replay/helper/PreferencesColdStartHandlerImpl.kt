/*
 * Stores a cold-start number in the default shared preferences, under a key taken from string
 * resources. Reading it gives 0 while nothing has been stored.
 */
package fr.m6.m6replay.helper

import android.content.Context
import android.preference.PreferenceManager
import app.folder2.Indexed
import fr.evradex.app.R

class PreferencesColdStartHandlerImpl(private val context: Context) : Indexed {
    /**
     * Set to false after the first write, so each instance stores at most one index. Later sets
     * are ignored, while reads still go to storage.
     */
    private var pending = true

    override var index: Int
        get() {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            return sharedPreferences.getInt(context.getString(R.string.app_cold_start_number_key), 0)
        }
        set(index) {
            if (pending) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                sharedPreferences.edit()
                        .putInt(context.getString(R.string.app_cold_start_number_key), index)
                        .apply()
                pending = false
            }
        }
}
