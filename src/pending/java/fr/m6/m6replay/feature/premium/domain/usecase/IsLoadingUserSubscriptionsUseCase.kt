/*
 * Reports whether the premium provider is loading the user's subscriptions, reading its flag
 * afresh on each call.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.premium.PremiumProvider

class IsLoadingUserSubscriptionsUseCase(
    val premiumProvider: PremiumProvider
) : NoParamUseCase<Boolean> {

    override fun execute() = premiumProvider.isLoadingUserSubscriptions
}
