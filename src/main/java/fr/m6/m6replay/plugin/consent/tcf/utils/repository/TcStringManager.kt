/*
 * Stores the consent string state in the default SharedPreferences under two keys and reads it
 * back as a TcStringState. If the string key exists the state is Present, else the expiration flag
 * means Unavailable, and neither key means Absent. accept writes the matching key combination and
 * sets the applies flag to 1 on every call. At construction the current state is pushed into a
 * BehaviorSubject, and a listener built from this manager is registered on the preferences.
 */
package fr.m6.m6replay.plugin.consent.tcf.utils.repository

import ads.provider.AdConsumer
import ads.provider.AdProvider
import ads.provider.TcStringChangeListener
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import consent4.TcStringState

class TcStringManager(val context: Context) : AdProvider,
    AdConsumer {

    val tcStringSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<TcStringState> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

    override val data: TcStringState
        get() {
            // The string key takes precedence over the expiration flag when both exist.
            return if (getPreferences().contains(Key.TC_STRING)) {
                TcStringState.Present(getPreferences().getString(Key.TC_STRING, "")!!)
            } else {
                if (getPreferences().contains(Key.TC_STRING_EXPIRATION)) {
                    TcStringState.Unavailable
                } else {
                    TcStringState.Absent
                }
            }
        }

    override fun accept(tcString: TcStringState) {
        with(getPreferences().edit()) {
            putInt(Key.GDPR_APPLIES, 1)
            when (tcString) {
                TcStringState.Absent -> {
                    remove(Key.TC_STRING)
                    remove(Key.TC_STRING_EXPIRATION)
                }
                TcStringState.Unavailable -> {
                    putBoolean(Key.TC_STRING_EXPIRATION, true)
                    remove(Key.TC_STRING)
                }
                is TcStringState.Present -> {
                    putString(Key.TC_STRING, tcString.encodedTcString)
                    remove(Key.TC_STRING_EXPIRATION)
                }
            }
            // apply() updates the in-memory preferences at once but writes to disk asynchronously,
            // so data read right after accept already reflects the edit.
            apply()
        }
    }

    // region init
    private val tcStringChangeListener = TcStringChangeListener(this)

    /**
     * Property initializers and init blocks run in declaration order, so tcStringChangeListener is
     * already built when it is registered here.
     */
    init {
        tcStringSubject.onNext(this.data)
        getPreferences().registerOnSharedPreferenceChangeListener(tcStringChangeListener)
    }
    // endregion

    fun getPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    private object Key {
        const val TC_STRING = "IABTCF_TCString"
        const val TC_STRING_EXPIRATION = "TCString_Expired"
        const val GDPR_APPLIES = "IABTCF_gdprApplies"
    }
}
