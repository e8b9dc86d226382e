package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import app.premium.subscription.AuthenticationRepository
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.feature.premium.domain.offer.model.Price
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import subscription.SubscriptionRepository2
import app.authentication.model.AuthenticationUserInfoBase
import app.callbacks.MultiplexCallback

/*
 * This use case computes:
 * - "subscribed offers" that are offers coming from the user's current subscriptions,
 * - "subscribable offers" that are offers the user can subscribe to, only when requested
 *   (see [GetCurrentSubscriptionsUseCase.Param.includeSubscribableOffers]).
 */
class GetCurrentSubscriptionsUseCase(
    private val strategy: AuthenticationRepository,
    private val offersUseCase: GetSubscribableOffersUseCase,
    private val subscriptionWithStoreInfoRepository: SubscriptionRepository2,
) : UseCase<GetCurrentSubscriptionsUseCase.Param, Single<GetCurrentSubscriptionsUseCase.Result>> {

    /**
     * When false, the offers list stays empty, so the result has no reason.
     */
    data class Param(val includeSubscribableOffers: Boolean)

    data class Result(
        val items: List<ResultItem>,
        val noStoreBillingSubscribableOffersReason: NoStoreBillingSubscribableOffersReason?,
    ) {
        sealed class ResultItem {
            abstract val subscribableOffer: SubscribableOffer
            abstract val price: Price?

            data class Subscribed(val subscription: Subscription) : ResultItem() {
                override val subscribableOffer = subscription.offer
                override val price = subscribableOffer.price
            }

            data class Subscribable(override val subscribableOffer: SubscribableOffer) : ResultItem() {
                val offer = subscribableOffer
                /**
                 * Store billing offers show the store's price; every other subscription method
                 * falls back to the offer's own price.
                 */
                override val price = (offer.subscriptionMethod as? SubscriptionMethod.StoreBilling)?.price
                    ?: offer.price
            }
        }

        enum class NoStoreBillingSubscribableOffersReason {
            /** The list of subscribable offers from the backend is empty. */
            NONE_FROM_BACKEND,

            /** Billing services are unavailable. */
            BILLING_SERVICES_UNAVAILABLE,
        }
    }

    override fun execute(param: Param): Single<Result> {
        // A null user, or user info of any other type, fails at once without touching the
        // repository.
        val userInfo = strategy.userInfo as? AuthenticationUserInfoBase
            ?: return Single.error(UserNotLoggedException())
        return Single.zip(
            // Refreshes the subscriptions of the user, then reads them
            subscriptionWithStoreInfoRepository.refresh(userInfo).toSingle {
                // The cache is read only after the refresh completes; a failed refresh fails the
                // whole zip.
                subscriptionWithStoreInfoRepository.getSubscriptions().map(Result.ResultItem::Subscribed)
            },
            if (param.includeSubscribableOffers) {
                offersUseCase.execute(RequestedOffers.All).map { offers -> offers.toList() }
            } else {
                Single.just(listOf<SubscribableOffer>())
            },
            // Held offers are listed once, under the subscriptions: case 7 leaves them out of the
            // subscribable ones, with the offers that can't be subscribed to.
            MultiplexCallback(this, 7) as BiFunction<List<Result.ResultItem.Subscribed>, List<SubscribableOffer>, Result>
        )
    }
}
