/*
 * Persists the consented-SDK list as JSON in the default SharedPreferences and mirrors it into a
 * BehaviorSubject. update only writes the preference, and the change listener then re-reads and
 * decodes it and pushes it to the subject.
 */
package fr.m6.m6replay.feature.tcf.repository.consentablesdk

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import fr.m6.m6replay.feature.tcf.model.ConsentedSdk
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ConsentableSdksManagerImpl(
    private val context: Context,
    private val serialization: ConsentableSdkSerialization
) : ConsentableSdksSupplier, ConsentableSdksConsumer {

    private val vendorsSubject: BehaviorSubject<List<ConsentedSdk>> = BehaviorSubject.create()

    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    override val consentedVendorsObservable: Observable<List<ConsentedSdk>>
        get() = vendorsSubject.distinctUntilChanged()

    override val consentedVendors: List<ConsentedSdk>?
        get() = prefs.getString(KEY_CONSENTED_SDKS, null)?.let { serialization.decode(it) }

    /**
     * True once any list, even an empty one, was saved: update(emptyList()) stores "[]", which
     * decodes to an empty list rather than null.
     */
    override val hasBeenConsented: Boolean
        get() = consentedVendors != null

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly. It is
     * declared above init because initializers run top to bottom.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key: String ->
        when (key) {
            KEY_CONSENTED_SDKS -> vendorsSubject.onNext(consentedVendors ?: emptyList())
        }
    }

    init {
        // Seeds the BehaviorSubject, with an empty list when nothing is stored, so every
        // subscriber gets a first value at once.
        vendorsSubject.onNext(consentedVendors ?: emptyList())
        prefs.registerOnSharedPreferenceChangeListener(prefsListener)
    }

    override fun update(vendors: List<ConsentedSdk>) {
        prefs.edit {
            putString(KEY_CONSENTED_SDKS, serialization.encode(vendors))
        }
    }

    companion object {
        private const val KEY_CONSENTED_SDKS = "KEY_CONSENTED_SDKS"
    }
}
