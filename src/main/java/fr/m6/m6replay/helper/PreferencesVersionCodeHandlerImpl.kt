/*
 * Exposes the version code kept by SettingsPreferences as a read-write position, passing every get
 * and set to it.
 */
package fr.m6.m6replay.helper

import android.content.Context
import app.folder2.PlaybackPositionHolder
import app.folder2.SettingsPreferences

class PreferencesVersionCodeHandlerImpl(val context: Context) : PlaybackPositionHolder {

    override var position: Long
        get() = SettingsPreferences.getVersionCode(context)
        set(position) {
            SettingsPreferences.setVersionCode(context, position)
        }
}
