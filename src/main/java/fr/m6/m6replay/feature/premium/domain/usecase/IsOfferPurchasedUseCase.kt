package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.model.Offer

/**
 * Takes an Offer and answers with a Boolean, through the premium provider.
 */
class IsOfferPurchasedUseCase(
    val premiumProvider: PremiumProvider
) : UseCase<Offer, Boolean>
