/*
 * Supplies the initial offer request, always InitialRequestedOffers.All, held in one field and
 * returned unchanged on every call.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import subscriptionoffer.InitialOffersProvider

class DefaultInitialRequestedOffersValueImpl : InitialOffersProvider {

    /**
     * All offers are requested by default.
     */
    private val all = InitialRequestedOffers.All

    override fun getInitialOffers(): InitialRequestedOffers = all
}
