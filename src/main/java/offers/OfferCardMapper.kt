/*
 * Builds the content of one offer card from a subscribable offer. The offer's own price and period
 * are the defaults, and a store-billing state replaces them with the store product's values. The
 * action text starts as the subscribe text, becomes the retrieve text for an active store
 * purchase, and gives way to the current-offer text when the user is subscribed. Period strings
 * are formatted by FormatPeriodUseCase with the provider for their kind: trial or simple.
 */
package offers

import app.premium.restriction.IndexedStringProvider
import fr.m6.m6replay.feature.premium.domain.offer.model.Price
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase
import premium2.OfferCardContentItem
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Builds the offer card of one subscribable offer. An offer without PSP details (not subscribable)
 * gets no card.
 */
object OfferCardMapper {

    private val formatPeriodUseCase = FormatPeriodUseCase()

    /**
     * isSubscribed disables the card's button with currentOfferText. A store purchase that is still
     * active offers to retrieve it; a canceled one is bought again.
     */
    @JvmStatic
    fun map(
        offer: SubscribableOffer,
        isSubscribed: Boolean,
        trialPeriodResourceProvider: IndexedStringProvider,
        simplePeriodResourceProvider: IndexedStringProvider,
        subscribeText: String,
        currentOfferText: String,
        retrieveSubscriptionsText: String
    ): OfferCardContentItem? {
        val method = offer.subscriptionMethod as? SubscriptionMethod.PspDetails ?: return null
        // Default price and period come from the offer; an offer without a price leaves both null.
        var price = offer.price?.let(::formatPrice)
        var periodicity = offer.price?.period?.let { period(it, simplePeriodResourceProvider) }
        var freeTrial: String? = null
        var actionText = subscribeText
        if (method is SubscriptionMethod.StoreBilling) {
            when (val state = method.state) {
                is SubscriptionMethod.StoreBilling.State.NotPurchased -> {
                    // The store product's price string replaces the formatted offer price, so
                    // store offers show the store's own amount.
                    price = state.product.price
                    // A product without a subscription period sets periodicity to null, even when
                    // the offer had one.
                    periodicity = state.product.subscriptionPeriod?.let { period(it, simplePeriodResourceProvider) }
                    // A trial is shown only while the store reports it as unconsumed.
                    if (!state.freeTrialConsumed) {
                        freeTrial = state.product.freeTrialPeriod?.let { period(it, trialPeriodResourceProvider) }
                    }
                }
                is SubscriptionMethod.StoreBilling.State.Purchased -> {
                    price = state.product.price
                    periodicity = state.product.subscriptionPeriod?.let { period(it, simplePeriodResourceProvider) }
                    // A canceled purchase keeps subscribeText, so the card offers to buy again.
                    if (!state.isCanceled) actionText = retrieveSubscriptionsText
                }
                // With no store state yet, the offer's own price and period stay.
                null -> Unit
            }
        }
        // Applied after the store branch, so it overrides retrieveSubscriptionsText too.
        if (isSubscribed) actionText = currentOfferText
        return OfferCardContentItem(
            offerCode = offer.code,
            variantId = offer.variantId,
            pspCode = method.pspCode,
            title = offer.title,
            subTitle = offer.label.orEmpty(),
            image = offer.image,
            actionText = actionText,
            actionEnabled = !isSubscribed,
            offerFeatures = offer.features.map { it.title },
            duration = offer.extra?.lockedItemTextEngagement,
            freeTrial = freeTrial,
            price = price,
            periodicity = periodicity
        )
    }

    /**
     * An empty period string gives null instead of being formatted.
     */
    private fun period(period: String, provider: IndexedStringProvider): String? =
        period.takeIf { it.isNotEmpty() }?.let { formatPeriodUseCase.execute(FormatPeriodUseCase.Param(it, provider)) }

    // Same formatting as FormatPriceAndPeriodUseCase: the device locale with the offer's currency.
    private fun formatPrice(price: Price): String {
        val numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
        // Currency.getInstance throws IllegalArgumentException for a currency code it does not
        // know.
        numberFormat.currency = Currency.getInstance(price.currency)
        return numberFormat.format(price.price)
    }
}
