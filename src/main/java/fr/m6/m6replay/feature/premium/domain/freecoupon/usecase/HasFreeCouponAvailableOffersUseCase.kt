package fr.m6.m6replay.feature.premium.domain.freecoupon.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Tells whether at least one of all the subscribable offers is sold by coupon.
 */
class HasFreeCouponAvailableOffersUseCase(
    val getSubscribableOffers: GetSubscribableOffersUseCase
) : NoParamUseCase<Single<Boolean>> {

    // Always checked against all offers; an empty list gives false.
    override fun execute(): Single<Boolean> =
        getSubscribableOffers.execute(RequestedOffers.All)
            .map { offers -> offers.any { it.subscriptionMethod is SubscriptionMethod.Coupon } }
}
