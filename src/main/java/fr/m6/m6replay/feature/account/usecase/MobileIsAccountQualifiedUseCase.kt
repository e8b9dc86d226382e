/*
 * Treats an account as qualified when the user is logged in with a profile that has given
 * interests, or when the config flag says completion is not required.
 */
package fr.m6.m6replay.feature.account.usecase

import app.account.AuthSession
import app.config3.FeatureFlags
import app.profile4.ProfileUtils
import callback.Condition

class MobileIsAccountQualifiedUseCase(
    private val accountProvider: AuthSession,
    onBoardingConfig: FeatureFlags
) : Condition {

    /**
     * Read once at construction, so this instance keeps that value.
     */
    private val isCompletionRequired = onBoardingConfig.isCached

    override fun invoke(): Boolean {
        val profile = accountProvider.account?.profile
        return accountProvider.isLoggedIn()
            && profile != null
            && (ProfileUtils.hasGivenInterests(profile) || !isCompletionRequired)
    }
}
