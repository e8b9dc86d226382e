/*
 * Builds the profile to be saved from form fields, writing each field's value and stamping
 * creation and update dates with the clock's current time. applyFields requires the repository
 * profile to exist and picks a reference profile, used only to decide whether a creation date is
 * already present. It then writes every field through a GigyaProfileStorage wrapped around the
 * repository profile and returns that profile, not the wrapper.
 */
package com.obnomex.feature.account.data.common

import app.profile3.DataScope
import fr.m6.m6replay.feature.time.api.ClockRepository
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField
import com.sollevia.gigya.model.Profile
import app.account.AccountRepository
import gigya.profile.GigyaProfileStorage
import storage.StorageScope

class ProfileFactory(val gigyaManager: AccountRepository,
                     val clockRepository: ClockRepository) {
    fun applyFields(fromCurrent: Boolean, fields: List<ProfileField<*>>): Profile {
        val profile = checkNotNull(gigyaManager.profile) { "The repository profile must exist" }
        val account = gigyaManager.account
        // With fromCurrent the account's profile falls back to the repository profile; without it
        // a missing account or account profile gives null, so a non-empty field list then throws
        // below.
        val currentProfile = if (fromCurrent) account?.profile ?: profile else account?.profile

        // Checked before the reference profile, so an empty list returns the repository profile
        // even when no account exists.
        if (fields.isEmpty()) {
            return profile
        }

        if (currentProfile == null) {
            throw IllegalStateException("Current profile must exist")
        }

        val clientProfile = GigyaProfileStorage(profile)
        fields.forEach { field ->
            val storage = field.storage

            // Take care of "dateCreated"
            storage.createDatePath?.takeIf { it.isNotEmpty() }?.let {
                // The creation date is stamped only when the reference profile has no value at
                // that path in DATA scope, so the first save sets it and later saves keep it.
                val valueWasAlreadyInProfile = currentProfile.hasValue(it, DataScope.DATA)

                if (!valueWasAlreadyInProfile) {
                    clientProfile.setBirthdayMillis(storage.createDatePath, clockRepository.currentTimeMillis(), StorageScope.DATA)
                }
            }

            // Take care of "dateUpdated"
            storage.updateDatePath?.takeIf { it.isNotEmpty() }?.let {
                // The update date is rewritten on every call for a field with a non-empty update
                // path.
                clientProfile.setBirthdayMillis(storage.updateDatePath, clockRepository.currentTimeMillis(), StorageScope.DATA)
            }

            val value = field.value
            // A null value removes the stored entry rather than writing null.
            if (value != null) {
                @Suppress("UNCHECKED_CAST")
                (field as ProfileField<Any>).write(clientProfile, storage.valueStore, storage.valuePath, value)
            } else {
                clientProfile.removeValue(storage.valuePath, storage.valueStore)
            }
        }

        // We always return profile and not clientProfile
        return profile
    }
}
