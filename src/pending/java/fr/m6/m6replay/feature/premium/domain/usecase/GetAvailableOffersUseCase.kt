/*
 * Builds the list of offers to show the user, each paired with a way to buy it and a flag saying
 * whether the user already subscribes to it. Purchasable offers are fetched first, then the user's
 * subscriptions, and both are mapped together into one Result. An in-app billing offer becomes
 * Purchased when it has a purchase. Otherwise it becomes NotPurchased, with an optional upgrade
 * source taken from another purchased in-app offer and a proration mode from a separate use case.
 * SSO operators come from the provider, filtered by the PSP codes of the first offer.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import app.premium.subscription.AuthenticationRepository as PremiumAuthenticationStrategy
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.sso.data.model.Operator
import fr.m6.m6replay.inappbilling.InAppBillingProduct
import fr.m6.m6replay.inappbilling.InAppBillingPurchase
import fr.m6.m6replay.inappbilling.ProrationMode
import io.reactivex.Single

class GetAvailableOffersUseCase(
    private val getPurchasableOffersUseCase: GetPurchasableOffersUseCase,
    private val hasIncrementalOffersUseCase: HasIncrementalOffersUseCase,
    private val computeUpgradeProrationModeUseCase: ComputeUpgradeProrationModeUseCase,
    private val premiumProvider: PremiumProvider,
    private val getUserSubscriptionsUseCase: GetUserSubscriptionsUseCase,
    private val strategy: PremiumAuthenticationStrategy
) : UseCase<RequestedOffers, Single<GetAvailableOffersUseCase.Result>> {

    /**
     * The two requests run in sequence: subscriptions are requested only after the offers arrive,
     * and an error from either one fails the returned Single. The subscriptions use case is called
     * with null as its input.
     */
    override fun execute(requestedOffers: RequestedOffers): Single<Result> {
        return getPurchasableOffersUseCase.execute(requestedOffers)
            .flatMap { result ->
                // Reads the user's current subscriptions once the offers are known
                getUserSubscriptionsUseCase.execute(null)
                    .map { result to it }
            }
            .map { (purchasableOffers, userSubscriptions) ->
                val ssoOperators = purchasableOffers.firstOrNull()
                    ?.let { firstOffer ->
                        val allowedPsps = firstOffer.offer
                            .variants
                            .flatMap { it.psps }
                            .map { it.code }
                        // Only the variants of the first offer are read, and the PSP codes of all
                        // its variants are pooled. For example, variants whose psps have codes A
                        // and B keep only the operators whose mCode is A or B. With no offers at
                        // all, the operator list is empty.
                        premiumProvider.getOperators()
                            .filter { operator -> operator.mCode in allowedPsps }
                    }
                    .orEmpty()

                Result(
                    items = purchasableOffers.map { purchasableOffer ->
                        val offer = purchasableOffer.offer
                        // Null for NotPurchasable, so the item is still listed but offers no
                        // purchase method.
                        val purchaseMethod: Result.PurchaseMethod? =
                            when (purchasableOffer) {
                                is PurchasableOffer.NotPurchasable -> null
                                is PurchasableOffer.Coupon -> Result.PurchaseMethod.Coupon(
                                    variantId = purchasableOffer.variantId,
                                    pspCode = purchasableOffer.pspCode
                                )
                                is PurchasableOffer.InAppBilling -> {
                                    // An existing purchase takes precedence, and isCanceled is
                                    // true once that purchase has stopped auto-renewing. An
                                    // upgrade source is searched for only when there is no
                                    // purchase.
                                    val state = purchasableOffer.purchase
                                        ?.let { purchase ->
                                            Result.PurchaseMethod.InAppBilling.State.Purchased(
                                                purchase = purchase,
                                                isCanceled = !purchase.isAutoRenewing
                                            )
                                        }
                                        ?: run {
                                            // This stays null when incremental offers are not
                                            // available, which skips the search for another owned
                                            // offer.
                                            val upgradableFrom =
                                                if (!hasIncrementalOffersUseCase.execute()) {
                                                    // With no incremental offers, freeTrialConsumed
                                                    // below also ends up false.
                                                    null
                                                } else {
                                                    // Other in-app billing offers that are already purchased
                                                    val offersWithProductsAndPurchases =
                                                        purchasableOffers
                                                            .filterIsInstance<PurchasableOffer.InAppBilling>()
                                                            .filter { it != purchasableOffer }
                                                            .mapNotNull { billingOffer ->
                                                                billingOffer.purchase
                                                                    ?.let { purchase ->
                                                                        Triple(
                                                                            billingOffer.offer,
                                                                            billingOffer.product,
                                                                            purchase
                                                                        )
                                                                    }
                                                            }

                                                    // The lambda always builds a non-null value, so the
                                                    // first purchased in-app offer in list order becomes
                                                    // the upgrade source. If no other in-app offer has a
                                                    // purchase, upgradableFrom is null.
                                                    offersWithProductsAndPurchases
                                                        .firstNotNullOfOrNull {
                                                            val (offer, product, purchase) = it
                                                            // The proration mode treats the owned product as the
                                                            // old one and this offer's product as the new one.
                                                            Result.PurchaseMethod.InAppBilling.UpgradableFrom(
                                                                offer = offer,
                                                                product = product,
                                                                purchase = purchase,
                                                                prorationMode = computeUpgradeProrationModeUseCase.execute(
                                                                    oldProduct = product,
                                                                    newProduct = purchasableOffer.product
                                                                )
                                                            )
                                                        }
                                                }

                                            // freeTrialConsumed only mirrors whether an upgrade
                                            // source was found. A user who already holds another
                                            // purchased in-app offer is treated as having used the
                                            // trial, even without any direct trial data.
                                            Result.PurchaseMethod.InAppBilling.State.NotPurchased(
                                                upgradableFrom = upgradableFrom,
                                                freeTrialConsumed = upgradableFrom != null
                                            )
                                        }

                                    // variantId, pspCode and product are copied straight from the
                                    // in-app billing offer. Only the state is derived here.
                                    Result.PurchaseMethod.InAppBilling(
                                        variantId = purchasableOffer.variantId,
                                        pspCode = purchasableOffer.pspCode,
                                        product = purchasableOffer.product,
                                        state = state
                                    )
                                }
                            }

                        // isAlreadyPurchased matches offer codes against every user subscription,
                        // whatever the purchase method. A coupon or NotPurchasable offer can
                        // therefore still be flagged as owned.
                        Result.Item(
                            offer = offer,
                            purchaseMethod = purchaseMethod,
                            isAlreadyPurchased = userSubscriptions.any { userSubscription ->
                                purchasableOffer.offer.code == userSubscription.offer.code
                            }
                        )
                    },
                    ssoOperators = ssoOperators
                )
            }
    }

    /**
     * items keeps the same order and count as the purchasable offers. ssoOperators is computed
     * once for the whole result, not per item.
     */
    data class Result(
        val items: List<Item>,
        val ssoOperators: List<Operator>
    ) {
        /**
         * A null purchaseMethod means the offer cannot be bought from this screen.
         */
        data class Item(
            val offer: Offer,
            val purchaseMethod: PurchaseMethod?,
            val isAlreadyPurchased: Boolean
        )

        /**
         * Both purchase kinds carry the variant and PSP code of the offer they belong to.
         */
        sealed class PurchaseMethod {
            abstract val variantId: String
            abstract val pspCode: String

            data class InAppBilling(
                override val variantId: String,
                override val pspCode: String,
                val product: InAppBillingProduct,
                val state: State
            ) : PurchaseMethod() {
                /**
                 * Exactly one of the two states applies, chosen by whether the in-app billing
                 * offer already has a purchase.
                 */
                sealed class State {
                    data class NotPurchased(
                        val upgradableFrom: UpgradableFrom?,
                        val freeTrialConsumed: Boolean
                    ) : State()
                    data class Purchased(
                        val purchase: InAppBillingPurchase,
                        val isCanceled: Boolean
                    ) : State()
                }

                /**
                 * Describes an owned in-app offer that this offer would replace, together with the
                 * product and purchase needed to perform the switch.
                 */
                data class UpgradableFrom(
                    val offer: Offer,
                    val product: InAppBillingProduct,
                    val purchase: InAppBillingPurchase,
                    val prorationMode: ProrationMode
                )
            }

            /**
             * A coupon carries no product or state, only the variant and PSP identifiers.
             */
            data class Coupon(
                override val variantId: String,
                override val pspCode: String
            ) : PurchaseMethod()
        }
    }
}
