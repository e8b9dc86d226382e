package com.obnomex.feature.account.data.sociallogin

import android.content.Context
import com.obnomex.feature.account.data.common.ProfileFactory
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import g10.t_2
import g20.o_2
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

    override fun socialLogin(provider: SocialProvider, valueFields: List<ValueField<*>>): t_2<SocialLoginResult> {

        val ixviZoFields = AppUiUtils.filterIxviZoFields(valueFields)
        // Here otherFields is built from all of valueFields. Registration filters them with
        // filterValueFields first.
        val otherFields = o_2.S(valueFields, ixviZoFields)

        // The mapped provider is used for sign-in. The original provider is kept for
        // SocialLoginResult.
        val gigyaSocialProvider = SocialProviderMapper.toGigyaProvider(provider)
        // Only consent fields go into the profile. All other fields are saved separately through
        // saveFieldsUseCase.
        val profile = profileFactory.applyFields(true, ixviZoFields)

        // The profile is updated before the other fields are saved. tagError sits after those two
        // steps and before fetchAccount.
        return gigyaManager.signInWithSocial(gigyaSocialProvider)
                .o { account -> gigyaManager.updateProfile(account, profile) }
                .o { account -> saveFieldsUseCase.execute(otherFields, account) }
                .m { throwable -> profileFieldsTaggingPlan.tagError(ixviZoFields, throwable) }
                .o { session -> gigyaManager.fetchAccount(session) }
                .u { response -> response.account }
                .k { profileFieldsTaggingPlan.tagFields(ixviZoFields) }
                .x { account -> SocialLoginResult(provider, getAccountNextStepUseCase.execute(account))
                }
    }

}
