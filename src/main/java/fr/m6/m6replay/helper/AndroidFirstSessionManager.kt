/*
 * Keeps a first-session flag in the default shared preferences and exposes it through two
 * interfaces. dismiss and onNewSession write the flag, and isDismissed and isFirstSession read it.
 */
package fr.m6.m6replay.helper

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import app.folder2.Dismissible
import javax.inject.Singleton

@Singleton
class AndroidFirstSessionManager(private val context: Context) : Dismissible, FirstSessionManager {
    override val isDismissed: Boolean
        get() {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            return sharedPreferences.getBoolean(FIRST_SESSION_KEY, true)
        }

    override fun dismiss() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPreferences.edit {
            // This writes true while the key is absent and false once the key exists. So the first
            // call keeps the default true, and any later call stores false.
            putBoolean(FIRST_SESSION_KEY, !sharedPreferences.contains(FIRST_SESSION_KEY))
        }
    }

    // The same store under its other name: a new session is a dismiss.
    override val isFirstSession: Boolean
        get() = isDismissed

    override fun onNewSession() = dismiss()

    private companion object {
        const val FIRST_SESSION_KEY = "FIRST_SESSION_KEY"
    }
}
