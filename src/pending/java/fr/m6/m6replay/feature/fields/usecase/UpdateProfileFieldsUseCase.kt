/*
 * Builds a profile update from a list of form fields. It starts from a fresh remote profile,
 * stamps creation and update dates, and writes or removes each field's value through a
 * ProfileUpdater built on that profile, which is then returned. The account's existing profile is
 * read only to see whether a creation date is already stored.
 */
package fr.m6.m6replay.feature.fields.usecase

import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField
import com.obnomex.feature.form.domain.model.item.field.profile.Store
import com.sollevia.gigya.model.Profile
import com.sollevia.gigya.model.Scope
import gigya.ProfileDataRepository
import time.ProfileFieldsRepository
import profile.ProfileUpdater
import fr.m6.m6replay.common.usecase.UseCase

class UpdateProfileFieldsUseCase(
    private val gigyaManager: ProfileDataRepository,
    private val timeRepository: ProfileFieldsRepository,
) : UseCase<UpdateProfileFieldsUseCase.Param, Profile> {

    data class Param(
        val fields: List<ProfileField<*>>,
        val allowEmptyProfile: Boolean
    )

    override fun execute(param: Param): Profile {
        val (fields, allowEmptyProfile) = param
        val remoteProfile = gigyaManager.createProfile()

        // Use the profile from the account if it exists, otherwise use the remote profile if [allowEmptyProfile] is true
        val currentProfile = gigyaManager.account?.profile ?: run {
            // With no account and allowEmptyProfile true, the fresh remote profile stands in, so
            // the creation-date check looks at the profile being built.
            if (allowEmptyProfile) remoteProfile else null
        }

        /**
         * An empty list returns before the null check, so it never throws, even without an
         * account.
         */
        if (fields.isEmpty()) {
            return remoteProfile
        }

        /**
         * Reached with fields present, no account and allowEmptyProfile false, it throws
         * IllegalStateException.
         */
        checkNotNull(currentProfile) { "Current profile must exist" }

        ProfileUpdater(remoteProfile).apply {
            for (field in fields) {
                val descriptor = field.storageInfo
                if (!descriptor.creationDateKey.isNullOrEmpty()) {
                    val scope = when (descriptor.store) {
                        Store.DATA -> Scope.DATA
                        Store.PROFILE -> Scope.PROFILE
                    }

                    // Keep the stored value if it exists, otherwise save the current time
                    if (!currentProfile.hasValue(descriptor.creationDateKey, Scope.DATA)) {
                        // Always stored in DATA, so the check looks in DATA too.
                        putLong(descriptor.creationDateKey, timeRepository.currentTimeMillis(), Store.DATA)
                    }
                }

                // Unlike the creation date, the update date is rewritten on every call for each
                // field that names one.
                if (!descriptor.updateDateKey.isNullOrEmpty()) {
                    putLong(descriptor.updateDateKey, timeRepository.currentTimeMillis(), Store.DATA)
                }

                // A null value removes the key from the field's store instead of writing it.
                field.value?.let { value ->
                    field.storeValue(this, descriptor.store, descriptor.key, value)
                } ?: remove(descriptor.key, descriptor.store)
            }
        }

        return remoteProfile
    }
}
