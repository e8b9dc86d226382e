/*
 * Adds a storage location in a user profile to a value field. readFromProfile fills value from
 * that location, and saveToProfile writes it back. Each one hands the typed reading or writing to
 * a subclass.
 */
package fr.m6.m6replay.feature.profile.model

import com.sollevia.gigya.model.Profile
import app.profile3.DataScope
import fr.m6.m6replay.media.currentDate
import fr.m6.m6replay.model.account.dateFormat

abstract class ProfileField<T> : ValueField<T>() {

    abstract val storage: StorageInfo

    fun readFromProfile(profile: Profile) {
        value =  internalReadFromProfile(profile, storage.valueStore, storage.valuePath)
    }

    abstract fun internalReadFromProfile(profile: Profile, valueStore: ProfileFieldStore, valuePath: String): T?

    fun saveToProfile(profile: Profile) {
        val storage = storage
        val valueStore = storage.valueStore.gigyaStore

        // Stamps the create date only when the value path holds nothing yet in its store, which
        // makes it a first-save marker.
        if (!storage.createDatePath.isNullOrEmpty() && !profile.hasValue(storage.valuePath, valueStore)) {
            profile.putString(storage.createDatePath, dateFormat.format(currentDate()), DataScope.DATA)
        }

        if (!storage.updateDatePath.isNullOrEmpty()) {
            profile.putString(storage.updateDatePath, dateFormat.format(currentDate()), DataScope.DATA)
        }

        val value = value
        // A null value removes the stored entry instead of writing one, though the date stamps
        // above are still written.
        if (value == null) {
            profile.remove(storage.valuePath, valueStore)
        } else {
            internalSaveToProfile(profile, storage.valueStore, storage.valuePath, value)
        }
    }

    abstract fun internalSaveToProfile(profile: Profile, valueStore: ProfileFieldStore, valuePath: String, value: T)
}
