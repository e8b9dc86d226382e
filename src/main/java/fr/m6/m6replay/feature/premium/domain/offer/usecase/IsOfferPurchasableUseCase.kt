package fr.m6.m6replay.feature.premium.domain.offer.usecase

import android.content.Context
import app.config.ConfigStore
import app.util2.PlayerUtils
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.common.usecase.UseCase

class IsOfferPurchasableUseCase(
    val context: Context,
    val config: ConfigStore
) : UseCase<Offer, Boolean> {

    override fun execute(offer: Offer): Boolean {
        // Purchasable when the in-app store or the coupon store of the config serves one of its
        // variants (the same test as Service.hasPurchasableOffer).
        return PlayerUtils.findInAppPsp(offer, config) != null || PlayerUtils.findPspFromConfig(offer, config) != null
    }

}
