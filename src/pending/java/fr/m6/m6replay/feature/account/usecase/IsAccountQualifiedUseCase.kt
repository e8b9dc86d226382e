package fr.m6.m6replay.feature.account.usecase

import accountprovider.AccountDataSource
import fr.m6.m6replay.component.config.OnBoardingConfig
import qualification.ProfileQualification
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Default use case to check if an account is qualified.
 */
class IsAccountQualifiedUseCase(
    private val accountProvider: AccountDataSource,
    onBoardingConfig: OnBoardingConfig
) : NoParamUseCase<Boolean> {

    /**
     * Read once from [OnBoardingConfig.isAccountRequired].
     */
    private val requiresSubscription: Boolean = onBoardingConfig.isAccountRequired

    /**
     * Example: authenticated, profile present, profile not qualified, requiresSubscription false,
     * so the result is true. With no profile the result is always false.
     */
    override fun execute(): Boolean {
        val account = accountProvider.account?.profile
        val accountAuthenticated = accountProvider.isAuthenticated()

        // Un compte est qualifié si
        // - le compte est authentifié
        // - qu'un profil a été trouvé
        // - et que le profil est qualifié OU que la qualification n'est pas requise
        return accountAuthenticated && account != null && (ProfileQualification.isQualified(account) || !requiresSubscription)
    }

}
