package fr.m6.m6replay.feature.premium.data.freemium.mapper

import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions
import functional.Function2

/**
 * Input is typed as Any, so callers get no compile-time check on what they pass.
 */
class ConvertFreemiumSubscriptionsUseCase(
    private val convertSubscriptionUseCase: ConvertFreemiumSubscriptionUseCase
) : Function2<Any, UserSubscriptions> {
    override fun apply(input: Any): UserSubscriptions {
        TODO()
    }
}
