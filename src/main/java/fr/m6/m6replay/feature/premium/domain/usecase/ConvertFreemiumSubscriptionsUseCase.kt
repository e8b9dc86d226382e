package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.model.UserSubscriptions

/**
 * Takes any input and yields UserSubscriptions, holding the single-subscription converter.
 */
class ConvertFreemiumSubscriptionsUseCase(
    private val convertFreemiumSubscriptionUseCase: ConvertFreemiumSubscriptionUseCase
) : UseCase<Any, UserSubscriptions>
