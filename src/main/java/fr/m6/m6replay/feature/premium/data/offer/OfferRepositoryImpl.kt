package fr.m6.m6replay.feature.premium.data.offer

import android.content.Context

import premium.offers.CachedOffersProvider

import app.policy.PlayServicesApi

import fr.m6.m6replay.feature.premium.data.offer.api.OfferPageContentsProvider
import fr.m6.m6replay.feature.premium.data.offer.model.OfferPageContent
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer

import io.reactivex.rxjava3.core.Single

import app.offers.config.OfferSource

import app.premium.offers2.OffersProvider

import app.config.ConfigStore

import app.util5.CommonUtilsKt

class OfferRepositoryImpl(
    val context: Context,
    val config: ConfigStore,
    val googleApiAvailabilityManager: PlayServicesApi,
    val offerServer: OfferSource,
    val offerPageContentsProvider: OfferPageContentsProvider
) : OffersProvider {

    /**
     * Volatile so that a list set on one thread is seen by readers on other threads.
     */
    @Volatile
    var cachedOffers: List<SubscribableOffer>? = null
    val lock = Any()
    /**
     * Any status other than 1 or 9 counts as available. It is checked again for each offer built.
     */
    val playServicesAvailable: () -> Boolean = {
        googleApiAvailabilityManager.checkAvailability(context) !in listOf(1, 9)
    }

    /**
     * Each offer gives one subscribable offer per purchase method it supports (store, then
     * coupon), or a single not-subscribable one; its page content is looked up by offer code.
     */
    override fun fetchOffers(productCodes: List<String>): Single<List<SubscribableOffer>> {
        return Single.zip(
          offerServer.getOffersByIds(productCodes),
          loadPageContents()
        ) { offers, contents ->
            CommonUtilsKt.toSubscribableOffers(offers, config, playServicesAvailable(), contents)
        }
    }

    // Falls back to an empty map when the page contents cannot be read
    fun loadPageContents(): Single<Map<String, OfferPageContent>> =
        Single.fromCallable { offerPageContentsProvider.pageContents }.onErrorReturnItem(emptyMap())

    override fun fetchAllOffers(): Single<List<SubscribableOffer>> = Single.defer(CachedOffersProvider(this) as io.reactivex.rxjava3.functions.Supplier<Single<List<SubscribableOffer>>>)

}
