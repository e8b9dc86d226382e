/*
 * Saves edited fields as two requests. ProfileField values are written into one empty profile that
 * UpdateProfileDataUseCase sends. Each IxviZoCheckboxField becomes an explicit ConsentDetails that
 * UpdateIxviZoUseCase sends with the user's authentication info. The merged Completable completes
 * when both requests finish and fails if either fails.
 */
package fr.m6.m6replay.feature.profile.usecase

import com.sollevia.gigya.GigyaManager

import fr.m6.m6replay.common.usecase.UseCase
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import fr.m6.m6replay.feature.gdpr.model.IxviZo
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.usecase.UpdateIxviZoUseCase
import fr.m6.m6replay.feature.profile.model.ProfileField
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.m6.m6replay.feature.profile.model.field.IxviZoCheckboxField

import io.reactivex.Completable

class SaveFieldsUseCase(val updateProfileDataUseCase: UpdateProfileDataUseCase,
                        val updateIxviZoUseCase: UpdateIxviZoUseCase,
                        val gigyaManager: GigyaManager) : UseCase<SaveFieldsUseCase.Param, Completable> {
    override fun execute(param: Param): Completable {
        val (authenticationInfo, fields) = param
        // With no fields nothing is sent at all, not even an empty profile or consent list.
        if (fields.isEmpty()) {
            return Completable.complete()
        }
        val profile = gigyaManager.makeEmptyProfile()
        fields
                .filterIsInstance<ProfileField>()
                .forEach { field -> field.saveToProfile(profile) }
        // A checkbox without a value uses its default, and xor with invert flips it: a value of
        // true with invert true records the consent as false.
        val newConsents = IxviZo(
                fields
                        .filterIsInstance<IxviZoCheckboxField>()
                        .map { field ->
                            ConsentDetails(field.consentType, (field.value ?: field.defaultValue) xor field.invert, ConsentDetails.Form.EXPLICIT)
                        })
        return Completable.merge(
                listOf(
                        updateProfileDataUseCase.execute(profile).toCompletable(),
                        updateIxviZoUseCase.execute(UpdateIxviZoUseCase.Params(authenticationInfo, newConsents))
                )
        )
    }

    data class Param(val authenticationInfo: AuthenticatedUserInfo, val fields: List<ValueField<*>>)
}
