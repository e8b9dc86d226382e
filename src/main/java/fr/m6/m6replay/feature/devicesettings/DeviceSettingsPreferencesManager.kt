/*
 * Reads device-setting flags from a private SharedPreferences file whose name, like each key,
 * comes from string resources.
 */
package fr.m6.m6replay.feature.devicesettings

import android.content.Context
import android.content.SharedPreferences
import fr.evradex.app.R

internal class DeviceSettingsPreferencesManager(private val context: Context) {

    /**
     * Read fresh on each access, and false when the key has not been written.
     */
    val isLimitWidevineL3: Boolean
        get() = getPreferences().getBoolean(context.getString(R.string.device_settings_limit_widevine_l3_key), false)

    fun getPreferences(): SharedPreferences{
        return context.getSharedPreferences(
            context.getString(R.string.device_settings_file_key),
            Context.MODE_PRIVATE)
    }
}
