package fr.m6.m6replay.feature.premium.domain.offer.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.util.Period

/**
 * Orders offers cheapest first by store price, then shortest period first. Offers not sold through
 * StoreBilling, or with no price, sort last; a missing or unreadable period sorts after the others
 * of the same price.
 */
class PriceDurationOfferComparator : Comparator<SubscribableOffer> {

    override fun compare(o1: SubscribableOffer, o2: SubscribableOffer): Int {
        val price1 = (o1.subscriptionMethod as? SubscriptionMethod.StoreBilling)?.price
        val price2 = (o2.subscriptionMethod as? SubscriptionMethod.StoreBilling)?.price
        return when {
            price1 == null && price2 == null -> 0
            price1 == null -> 1
            price2 == null -> -1
            else -> price1.price.compareTo(price2.price).takeIf { it != 0 }
                ?: compareValues(days(price1.period), days(price2.period))
        }
    }

    // Approximate length in days, Long.MAX_VALUE when there is none
    private fun days(period: String?): Long = try {
        period?.let { Period.parse(it) }?.let { it.years * 365L + it.months * 30L + it.weeks * 7L + it.days }
    } catch (e: IllegalArgumentException) {
        null
    } ?: Long.MAX_VALUE
}
