/*
 * Keeps the push-enabled flag in the default shared preferences under a single key. Reads and
 * writes are wrapped in Rx types, so they run only when subscribed to.
 */
package fr.m6.m6replay.push.data.repository

import android.content.Context
import android.preference.PreferenceManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import preferences.PushPreferencesStore

class PushNotificationPreferencesRepositoryImpl(val context: Context) : PushPreferencesStore {

    override fun savePushEnabled(enabled: Boolean): Completable =
        Completable.fromCallable {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("push_notification_enabled", enabled)
                .apply()
        }

    override fun getPushEnabled(): Single<Boolean> =
        Single.fromCallable {
            // A flag that was never saved reads as true.
            PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("push_notification_enabled", true)
        }
}
