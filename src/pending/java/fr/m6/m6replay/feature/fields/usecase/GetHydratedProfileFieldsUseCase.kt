/*
 * Fills profile fields with values read from a profile, either the one passed in or else the
 * repository's account profile, each field computing its value from its storage key and path.
 */
package fr.m6.m6replay.feature.fields.usecase

import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField
import com.sollevia.gigya.model.Profile
import fr.m6.m6replay.common.usecase.UseCase
import gigya.ProfileDataRepository
import source.ProfileValueSource

class GetHydratedProfileFieldsUseCase(private val gigyaManager: ProfileDataRepository) :
    UseCase<GetHydratedProfileFieldsUseCase.Param, List<ProfileField<*>>> {
    data class Param(
        val fields: List<ProfileField<*>>,
        val localProfile: Profile? = null,
    )

    override fun execute(param: Param): List<ProfileField<*>> {
        val profileFields = param.fields
        val account = param.localProfile ?: gigyaManager.getAccount()?.profile
        /**
         * An empty list returns before the profile check, so no account is needed then; with
         * fields and no profile, checkNotNull throws IllegalStateException.
         */
        if (profileFields.isEmpty()) return profileFields
        checkNotNull(account) { "A profile must exist" }

        val profileValueSource = ProfileValueSource(account)
        /**
         * Values are overwritten on the given field objects, and the same list is returned.
         */
        profileFields.forEach { profileField ->
            profileField.value = profileField.computeValue(
                profileValueSource,
                profileField.storageInfo.key,
                profileField.storageInfo.path
            )
        }

        return profileFields
    }
}
