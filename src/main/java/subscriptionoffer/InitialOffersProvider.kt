/*
 * Supplies the initially requested offers as one InitialRequestedOffers value.
 */
package subscriptionoffer

import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers

interface InitialOffersProvider {
    fun getInitialOffers(): InitialRequestedOffers
}
