package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.model.Offer

/**
 * Tells whether an offer has been purchased, as the premium provider knows it.
 */
class IsOfferPurchasedUseCase(
    val premiumProvider: PremiumProvider
) : UseCase<Offer, Boolean> {

    override fun execute(param: Offer): Boolean = premiumProvider.isPurchased(param)
}
