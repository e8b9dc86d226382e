/*
 * Stores the consent string in the default shared preferences and republishes the derived state
 * through a subject that keeps the latest value. The getter works out the state from which keys
 * exist, and updateConsentString writes them so that at most one of the two keys remains, plus a
 * gdprApplies flag. A preference listener re-emits the state whenever either key changes, so
 * writes made through the same preferences by any code reach the subject.
 */
package fr.m6.m6replay.feature.tcf.repository

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import fr.m6.m6replay.feature.tcf.model.ConsentString

import io.reactivex.subjects.BehaviorSubject

internal class TcStringManager(private val context: Context) : TcStringConsumer, TcStringSupplier {

    /**
     * Looked up on each access instead of being cached in a field.
     */
    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    private val currentConsentStringSubject = BehaviorSubject.create<ConsentString>()

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, so a listener held
     * only by a local could be collected and stop firing.
     */
    private val prefsListener: SharedPreferences.OnSharedPreferenceChangeListener

    init {
        // Seeds the subject with the stored state before any change arrives.
        currentConsentStringSubject.onNext(consentString)

        prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "IABTCF_TCString" || key == "TCString_Expired") {
                currentConsentStringSubject.onNext(consentString)
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(prefsListener)
    }

    override val consentString: ConsentString
        get() = when {
            // A stored TC string wins even if the expired flag is also present.
            prefs.contains("IABTCF_TCString") -> ConsentString.Set(prefs.getString("IABTCF_TCString", "")!!)

            prefs.contains("TCString_Expired") -> ConsentString.Expired

            else -> ConsentString.Unset
        }

    override fun updateConsentString(consentString: ConsentString) {

        prefs.edit {
            // Written on every update, Unset included.
            putInt("IABTCF_gdprApplies", 1)
            when (consentString) {
                ConsentString.Unset -> {
                    remove("IABTCF_TCString")
                    remove("TCString_Expired")
                }

                ConsentString.Expired -> {
                    putBoolean("TCString_Expired", true)
                    remove("IABTCF_TCString")
                }

                is ConsentString.Set -> {
                    putString("IABTCF_TCString", consentString.encodedTcString)
                    remove("TCString_Expired")
                }
            }
        }
    }

}
