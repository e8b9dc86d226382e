package fr.m6.m6replay.feature.premium.data.freemium.mapper

import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Input is typed as Any, so callers get no compile-time check on what they pass.
 */
class ConvertFreemiumSubscriptionsUseCase(
    private val convertSubscriptionUseCase: ConvertFreemiumSubscriptionUseCase
) : UseCase<Any, UserSubscriptions> {
    override fun apply(input: Any): UserSubscriptions {
        TODO()
    }
}
