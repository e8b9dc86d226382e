package com.obnomex.feature.account.data.register

import com.obnomex.feature.account.data.common.ProfileFactory
import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import app.config.ConfigStore
import g10.t_2
import g20.o_2
import app.account.AccountRepository
import platform.AccountPlatform
import profile.ProfileUtils
import register.RegisterRepository
import app.callbacks4.RegistrationEvent
import t10.h_2
import t10.j_2
import t10.m_2
import t10.y_2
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

    override fun register(email: String, password: String, additionalFields: List<ValueField<*>>?): t_2<RegistrationEvent> {

        // additionalFields may be null, and both filters receive it unchanged.
        val ixviZoFields = AppUiUtils.filterIxviZoFields(additionalFields)
        // Consent fields go into the profile sent at registration. The remaining value fields are
        // saved only after the account is fetched.
        val otherFields = o_2.S(AppUiUtils.filterValueFields(additionalFields), ixviZoFields)

        val profile = profileFactory.applyFields(true, ixviZoFields)

        // Set registration source
        ProfileUtils.setRegistrationSource(profile, accountPlatform.registrationSource)

        // The steps are chained by their results (token, then session, then account, then saved
        // account), so they cannot be reordered.
        val registration = m_2(gigyaManager.fetchToken()) { token ->
            gigyaManager.registerWithToken(email, password, profile, token)
        }
        val account = m_2(registration) { session -> gigyaManager.fetchAccount(session) }
        val savedAccount = m_2(account) { result -> saveFieldsUseCase.execute(otherFields, result) }
        val taggedAccount = j_2(savedAccount) { profileFieldsTaggingPlan.tagFields(ixviZoFields) }
                .u { result -> RegistrationEvent(result) }
        // tagError receives the same consent fields that tagFields receives on success.
        val errorTagged = h_2(taggedAccount) { throwable ->
            profileFieldsTaggingPlan.tagError(ixviZoFields, throwable)
        }
        // throwableMapper receives the original, unfiltered additionalFields, which may be null.
        return y_2(errorTagged) { throwable -> throwableMapper.map(throwable, additionalFields) }

    }

}
