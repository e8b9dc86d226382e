package fr.m6.m6replay.media.usecase

import fr.m6.m6replay.common.usecase.UseCase
import subscription.SubscriptionRepository2

/**
 * It implements Function2 with an empty body and only stores the repository.
 */
class MediaPlayabilityUseCase(private val subscriptionRepository: SubscriptionRepository2) :
    UseCase {
}
