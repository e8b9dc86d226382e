/*
 * Decides which step the subscription flow opens on: a pending orphan purchase or a list of
 * offers. execute first asks the flow-extra lookup for media, callback and theme, and packs them
 * into one Step.Extra. It then looks up an orphan purchase. Whichever Step it returns carries that
 * same Extra, so later screens get the context either way.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import premium4.PremiumOffers as GetSubscriptionFlowExtraUseCase
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.GetOrphanPurchaseUseCase
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.common.usecase.UseCase

class InitializeSubscriptionFlowUseCase(private val getOrphanPurchaseUseCase: GetOrphanPurchaseUseCase,
                                        private val getSubscriptionFlowExtraUseCase: GetSubscriptionFlowExtraUseCase) :
        UseCase<InitializeSubscriptionFlowUseCase.Param, InitializeSubscriptionFlowUseCase.Step> {

    data class Param(val initialRequestedOffers: InitialRequestedOffers,
                     val mediaId: String? = null,
                     val programId: Long? = null,
                     val callback: SubscriptionFlowCallback? = null,
                     val origin: Origin)

    /**
     * A stored orphan purchase wins over the offers. Waits for both lookups, so it is not to be
     * called on the main thread.
     */
    override fun execute(param: Param): Step {
        val result = getSubscriptionFlowExtraUseCase(GetSubscriptionFlowExtraUseCase.Param(param.mediaId, param.programId,
                param.initialRequestedOffers, param.callback, param.origin), null)
        /**
         * The callback from the lookup is preferred; param.callback is kept when the lookup
         * returns null or carries no callback.
         */
        val extra = Step.Extra(result?.legacyMedia, result?.callback ?: param.callback, param.origin, result?.v4Theme)
        /**
         * onErrorComplete turns an error into an empty result, so blockingGet yields null and a
         * failing orphan lookup falls through to the offers branch instead of throwing.
         */
        @Suppress("UNCHECKED_CAST")
        val orphan = (getOrphanPurchaseUseCase.execute() as io.reactivex.rxjava3.core.Single<GetOrphanPurchaseUseCase.Result>)
                .onErrorComplete().blockingGet()
        return if (orphan != null) {
            Step.Orphan(orphan.offer, orphan.offer.variantId, orphan.pspCode, orphan.purchase, extra)
        } else {
            // If the lookup gave no requested offers, they are built from the initial request
            // alone, with null as the mapper's second argument.
            Step.Offers(result?.requestedOffers
                    ?: GetSubscriptionFlowExtraUseCase.RequestedOffersMapper.toRequestedOffers(param.initialRequestedOffers, null), extra)
        }
    }
    /**
     * There are two outcomes, and each exposes extra, so callers can read it without checking the
     * subtype.
     */
    sealed class Step {

        abstract val extra: Extra

        data class Extra(val legacyMedia: LegacyMedia?,
                         val callback: SubscriptionFlowCallback?,
                         val origin: Origin,
                         val v4Theme: Offer.Extra.Theme?)

        data class Offers(val requestedOffers: RequestedOffers,
                          override val extra: Extra) : Step()

        data class Orphan(val offer: SubscribableOffer,
                          val variantId: String,
                          val pspCode: String,
                          val purchase: StoreBillingPurchase,
                          override val extra: Extra) : Step()
    }
}
