package fr.m6.m6replay.push.data.repository

import android.content.Context
import android.preference.PreferenceManager
import g10.a_2
import g10.t_2
import preferences.PushPreferencesStore

class PushNotificationPreferencesRepositoryImpl(val context: Context) : PushPreferencesStore {

    /**
     * Both methods use the same key in the default preferences; apply() writes in the background.
     */
    override fun savePushEnabled(enabled: Boolean): a_2 =
        a_2.s {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("push_notification_enabled", enabled)
                .apply()
        }

    override fun getPushEnabled(): t_2<Boolean> =
        t_2.s {
            PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("push_notification_enabled", true)
        }
}
