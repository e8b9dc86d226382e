package com.obnomex.feature.account.data.register

import com.obnomex.feature.account.data.common.ProfileFactory
import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import app.config.ConfigStore
import io.reactivex.rxjava3.core.Single
import app.account.AccountRepository
import platform.AccountPlatform
import app.profile.form.setRegistrationSource
import register.RegisterRepository
import app.callbacks4.RegistrationEvent
import events.AnalyticsListener
import app.util.AppUtils
import account.toUserInfo
import app.account.InvalidRequestError
import com.obnomex.feature.form.domain.model.filterProfileFields
import com.obnomex.feature.form.domain.model.filterValueFields
import com.sollevia.gigya.GigyaException
import form.validation.ValidationResult

class DefaultRegisterRepository(
    @JvmField val gigyaManager: AccountRepository,
    @JvmField val config: ConfigStore,
    @JvmField val saveFieldsUseCase: SaveFieldsUseCase,
    @JvmField val accountPlatform: AccountPlatform,
    private val profileFactory: ProfileFactory,
    @JvmField val registerTaggingPlan: AnalyticsListener,
    @JvmField val throwableMapper: ThrowableMapper
) : RegisterRepository {

    override fun register(email: String, password: String, additionalFields: List<ValueField<*>>?): Single<RegistrationEvent> {

        val fields = additionalFields.orEmpty()
        // Profile fields go into the profile sent at registration. The remaining value fields are
        // saved only once the account exists.
        val profileFields = fields.filterProfileFields()
        val otherFields = fields.filterValueFields() - profileFields

        val profile = profileFactory.applyFields(true, profileFields)

        // Set registration source
        profile.setRegistrationSource(accountPlatform.registrationSource)

        // The steps are chained by their results (token, then account, then saved fields), so
        // they cannot be reordered.
        return gigyaManager.fetchToken()
                .flatMap { token -> gigyaManager.signUp(email, password, token, profile) }
                .map { response -> response.getOrThrow() }
                .flatMap { account -> saveFieldsUseCase("Registration", otherFields).onErrorComplete().andThen(Single.just(account)) }
                .doOnSuccess { profileFields.forEach { AppUtils.reportProfileUpdate(registerTaggingPlan, "Registration", it) } }
                .doOnError { throwable -> profileFields.forEach { AppUtils.reportProfileError(registerTaggingPlan, "Registration", throwable, it) } }
                .map<RegistrationEvent> { account -> RegistrationEvent.SuccessEvent(account.toUserInfo()) }
                .onErrorResumeNext { throwable -> Single.just(toEvent(throwable, fields)) }
    }

    /**
     * An invalid request gives an IdleEvent with the field errors, any other server error a
     * MessageEvent with its code, and any other throwable a FailureEvent without detail.
     */
    private fun toEvent(throwable: Throwable, fields: List<ValueField<*>>): RegistrationEvent =
        if (throwable is GigyaException) {
            val result = throwableMapper.mapThrowable(throwable, fields)
            if (throwable.errors.any { it is InvalidRequestError }) {
                RegistrationEvent.IdleEvent(result)
            } else {
                RegistrationEvent.MessageEvent(throwable.errorCode, result)
            }
        } else {
            RegistrationEvent.FailureEvent(throwable, ValidationResult.Error(null))
        }

}
