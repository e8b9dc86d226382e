/*
 * Builds the user's subscription view by refreshing subscriptions from the premium provider and
 * then matching each current subscription to a store purchase. execute reads the current and
 * future lists after the refresh and collects Google Play product ids from the current contracts.
 * It splits those ids into recurring and non-recurring lists and queries the in-app inventory with
 * them. makePurchasableOffers then pairs each current subscription with its matching purchase. A
 * failed inventory query does not fail the result; the offers are built without purchases instead.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.component.inapp.domain.usecase.QueryInAppInventoryUseCase
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import app.premium.subscription.AuthenticationRepository as PremiumAuthenticationStrategy
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.model.Subscription
import fr.m6.m6replay.feature.premium.data.model.SubscriptionContract

import io.reactivex.Single

class GetSubscribedOffersUseCase(
    private val premiumProvider: PremiumProvider,
    private val queryInAppInventoryUseCase: QueryInAppInventoryUseCase,
    private val strategy: PremiumAuthenticationStrategy
) : NoParamUseCase<Single<GetSubscribedOffersUseCase.UserSubscriptions>> {

    /**
     * Yields null unless the payment method is GooglePlay; otherwise it yields the psp's product
     * id, which may itself be null.
     */
    fun SubscriptionContract.getOptGooglePlayProductId() =
        (this.paymentMethod as? SubscriptionContract.PaymentMethod.GooglePlay)?.psp?.productId

    /**
     * Each current subscription gets the first inventory purchase whose sku equals its contract's
     * Google Play product id, or null when inventory is null or nothing matches; future
     * subscriptions pass through unchanged.
     */
    fun makePurchasableOffers(currentSubscriptions: List<Subscription>, futureSubscriptions: List<Subscription>, inventory: QueryInAppInventoryUseCase.Result?) =
        UserSubscriptions(currentSubscriptions.map { subscription ->
            val purchase = inventory?.purchases?.find { purchase ->
                purchase.sku == subscription.currentContract?.getOptGooglePlayProductId()
            }
            SubscribedOffer(subscription, purchase)
        }, futureSubscriptions)

    override fun execute(): Single<UserSubscriptions> {
        // Both lists are read only after the refresh completes, so they reflect the refreshed
        // state.
        return premiumProvider.refreshUserSubscriptions(strategy.userInfo as AuthenticatedUserInfo)
            .toSingle {
                premiumProvider.currentUserSubscriptions to premiumProvider.futureUserSubscriptions
            }
            .flatMap { (currentSubscriptions, futureSubscriptions) ->
                // List all contracts
                val contracts = currentSubscriptions.mapNotNull { it.currentContract }

                // Split by type (subscription or consumable)
                val (subscriptionSkus, consumableSkus) = contracts.partition { it.variant?.isRecurring == true }

                // Recurring contracts feed the subscription list; all others, including a null
                // variant, feed the in-app list. Non-Google Play contracts are dropped, so one
                // recurring Google Play contract plus one card contract gives one subs sku and no
                // in-app skus.
                val subsSkus: MutableList<String> = subscriptionSkus.mapNotNull { it.getOptGooglePlayProductId() }.toMutableList()
                val inappSkus: MutableList<String> = consumableSkus.mapNotNull { it.getOptGooglePlayProductId() }.toMutableList()

                // With no Google Play ids at all, the inventory is never queried.
                if (inappSkus.isNullOrEmpty() && subsSkus.isNullOrEmpty()) {
                    Single.just(makePurchasableOffers(currentSubscriptions, futureSubscriptions, null))
                } else {
                    // Params take the in-app skus first and the subscription skus second.
                    queryInAppInventoryUseCase.execute(
                        QueryInAppInventoryUseCase.Params(
                            inappSkus,
                            subsSkus
                        )
                    )
                        .map { inventory ->
                            makePurchasableOffers(currentSubscriptions, futureSubscriptions, inventory)
                        }.onErrorResumeNext {
                            Single.just(makePurchasableOffers(currentSubscriptions, futureSubscriptions, null))
                        }
                }
            }
    }

    /**
     * Current subscriptions, each paired with its purchase, plus the unchanged future
     * subscriptions.
     */
    data class UserSubscriptions(val subscribedOffers: List<SubscribedOffer>, val futureSubscriptions: List<Subscription>)
}
