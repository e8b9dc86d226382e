/*
 * Chooses the next account screen from connection state and a feature flag: Login when
 * disconnected, Qualification when the flag is on and the profile lacks given interests, otherwise
 * DismissAll.
 */
package fr.m6.m6replay.feature.account.usecase

import com.sollevia.gigya.GigyaAccountProvider
import fr.m6.m6replay.common.usecase.NoParamUseCase
import app.config3.FeatureFlags
import fr.m6.m6replay.feature.account.MobileAccountNavigation
import fr.m6.m6replay.model.account.hasGivenInterests

class GetAccountNextStepUseCase(
        private val accountProvider: GigyaAccountProvider,
        resourcesConfig: FeatureFlags
) : NoParamUseCase<MobileAccountNavigation> {

    /**
     * Read once at construction, so a later change to isCached does not affect an existing
     * instance.
     */
    private val interestsSelectorEnabled = resourcesConfig.isCached

    override fun execute(): MobileAccountNavigation {
        return when {
            !accountProvider.isConnected -> MobileAccountNavigation.Login
            // A null account or profile counts as no interests given, because only an explicit
            // true passes the check.
            interestsSelectorEnabled && !(accountProvider.isConnected && accountProvider.getAccount()?.profile?.hasGivenInterests == true) -> MobileAccountNavigation.Qualification
            else -> MobileAccountNavigation.DismissAll
        }
    }
}
