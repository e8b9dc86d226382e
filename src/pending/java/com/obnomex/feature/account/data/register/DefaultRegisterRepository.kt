package com.obnomex.feature.account.data.register

import com.obnomex.feature.account.data.common.ProfileFactory
import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import app.config.ConfigStore
import io.reactivex.rxjava3.core.Single
import app.account.AccountRepository
import platform.AccountPlatform
import profile.ProfileUtils
import register.RegisterRepository
import app.callbacks4.RegistrationEvent
import tagging.ProfileFieldsTaggingPlan
import app.asset.AppUiUtils

class DefaultRegisterRepository(
    private val gigyaManager: AccountRepository,
    private val config: ConfigStore,
    private val saveFieldsUseCase: SaveFieldsUseCase,
    private val accountPlatform: AccountPlatform,
    private val profileFactory: ProfileFactory,
    private val profileFieldsTaggingPlan: ProfileFieldsTaggingPlan,
    private val throwableMapper: ThrowableMapper
) : RegisterRepository {

    override fun register(email: String, password: String, additionalFields: List<ValueField<*>>?): Single<RegistrationEvent> {

        // additionalFields may be null, and both filters receive it unchanged.
        val ixviZoFields = AppUiUtils.filterIxviZoFields(additionalFields)
        // Consent fields go into the profile sent at registration. The remaining value fields are
        // saved only after the account is fetched.
        val otherFields = AppUiUtils.filterValueFields(additionalFields) - ixviZoFields

        val profile = profileFactory.applyFields(true, ixviZoFields)

        // Set registration source
        ProfileUtils.setRegistrationSource(profile, accountPlatform.registrationSource)

        // The steps are chained by their results (token, then session, then account, then saved
        // account), so they cannot be reordered.
        val registration = gigyaManager.fetchToken().flatMap { token ->
            gigyaManager.registerWithToken(email, password, profile, token)
        }
        val account = registration.flatMap { session -> gigyaManager.fetchAccount(session) }
        val savedAccount = account.flatMap { result -> saveFieldsUseCase.execute(otherFields, result) }
        val taggedAccount = savedAccount.doOnSuccess { profileFieldsTaggingPlan.tagFields(ixviZoFields) }
                .map { result -> RegistrationEvent(result) }
        // tagError receives the same consent fields that tagFields receives on success.
        val errorTagged = taggedAccount.doOnError { throwable ->
            profileFieldsTaggingPlan.tagError(ixviZoFields, throwable)
        }
        // throwableMapper receives the original, unfiltered additionalFields, which may be null.
        return errorTagged.onErrorResumeNext { throwable -> throwableMapper.map(throwable, additionalFields) }

    }

}
