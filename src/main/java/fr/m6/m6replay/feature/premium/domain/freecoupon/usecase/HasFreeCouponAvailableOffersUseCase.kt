package fr.m6.m6replay.feature.premium.domain.freecoupon.usecase

import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Declares no members of its own beyond the UseCase contract.
 */
class HasFreeCouponAvailableOffersUseCase(
    private val getSubscribableOffers: GetSubscribableOffersUseCase
) : UseCase
