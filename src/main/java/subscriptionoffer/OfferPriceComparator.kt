/*
 * Orders subscribable offers by ascending store-billing price. An offer billed another way, or one
 * with a missing price, counts as Long.MAX_VALUE. Such offers therefore sort after every priced
 * offer and tie with one another. For example, a store offer priced 499 against a non-store offer
 * gives compareValues(499, MAX_VALUE), which is negative, so the priced offer comes first.
 */
package subscriptionoffer

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod

class OfferPriceComparator : Comparator<SubscribableOffer> {

    override fun compare(o1: SubscribableOffer, o2: SubscribableOffer): Int {
        val o1SubscriptionMethod = o1.subscriptionMethod
        val o1Price = if (o1SubscriptionMethod is SubscriptionMethod.StoreBilling) {
            o1SubscriptionMethod.price?.price?.toLong() ?: Long.MAX_VALUE
        } else {
            Long.MAX_VALUE
        }
        val o2SubscriptionMethod = o2.subscriptionMethod
        val o2Price = if (o2SubscriptionMethod is SubscriptionMethod.StoreBilling) {
            o2SubscriptionMethod.price?.price?.toLong() ?: Long.MAX_VALUE
        } else {
            Long.MAX_VALUE
        }
        return compareValues(o1Price, o2Price)
    }
}
