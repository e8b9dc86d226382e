package fr.m6.m6replay.feature.premium.domain.offer.usecase

import android.content.Context
import app.config.ConfigStore
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.common.usecase.UseCase

class IsOfferPurchasableUseCase(
    val context: Context,
    val config: ConfigStore
) : UseCase<Offer, Boolean> {

    override fun execute(offer: Offer): Boolean {
        // Only external offers on mobile depend on the app store flag. Every other offer is
        // purchasable.
        return if (offer.type == Offer.Type.EXTERNAL && AppType.isMobile(context)) {
            config.isAppStoreEnabled
        } else {
            true
        }
    }

}
