package com.obnomex.feature.account.data.sociallogin

import android.content.Context
import com.obnomex.feature.account.data.common.ProfileFactory
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import io.reactivex.rxjava3.core.Single
import app.account.AccountRepository
import nextstep.GetAccountNextStepUseCase
import platform.AccountPlatform
import sociallogin.SocialLoginRepository
import socialresult.SocialLoginResult
import tagging.ProfileFieldsTaggingPlan
import app.asset.AppUiUtils
import util.SocialProviderMapper

class DefaultSocialLoginRepository(private val context: Context,
                                   private val gigyaManager: AccountRepository,
                                   private val accountPlatform: AccountPlatform,
                                   private val profileFactory: ProfileFactory,
                                   private val saveFieldsUseCase: SaveFieldsUseCase,
                                   private val getAccountNextStepUseCase: GetAccountNextStepUseCase,
                                   private val profileFieldsTaggingPlan: ProfileFieldsTaggingPlan) : SocialLoginRepository {

    override fun socialLogin(provider: SocialProvider, valueFields: List<ValueField<*>>): Single<SocialLoginResult> {

        val ixviZoFields = AppUiUtils.filterIxviZoFields(valueFields)
        // Here otherFields is built from all of valueFields. Registration filters them with
        // filterValueFields first.
        val otherFields = valueFields - ixviZoFields

        // The mapped provider is used for sign-in. The original provider is kept for
        // SocialLoginResult.
        val gigyaSocialProvider = SocialProviderMapper.toGigyaProvider(provider)
        // Only consent fields go into the profile. All other fields are saved separately through
        // saveFieldsUseCase.
        val profile = profileFactory.applyFields(true, ixviZoFields)

        // The profile is updated before the other fields are saved. tagError sits after those two
        // steps and before fetchAccount.
        return gigyaManager.signInWithSocial(gigyaSocialProvider)
                .flatMap { account -> gigyaManager.updateProfile(account, profile) }
                .flatMap { account -> saveFieldsUseCase.execute(otherFields, account) }
                .doOnError { throwable -> profileFieldsTaggingPlan.tagError(ixviZoFields, throwable) }
                .flatMap { session -> gigyaManager.fetchAccount(session) }
                .map { response -> response.account }
                .doOnSuccess { profileFieldsTaggingPlan.tagFields(ixviZoFields) }
                .map { account -> SocialLoginResult(provider, getAccountNextStepUseCase.execute(account))
                }
    }

}
