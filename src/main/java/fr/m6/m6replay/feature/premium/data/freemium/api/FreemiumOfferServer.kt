/*
 * Provides offers as an OfferSource. Each call zips a callable-backed Single with the cached pack
 * configs from PackConfigProvider, then merges both results with a combiner. The work is
 * subscribed on the RxJava io scheduler.
 */
package fr.m6.m6replay.feature.premium.data.freemium.api

import app.callbacks.MultiplexCallback
import app.destination.FreemiumPacksCombiner
import app.offers.config.OfferSource
import app.tasks.DispatchingCallable
import fr.m6.m6replay.feature.premium.data.freemium.PackConfigProvider
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPacksUseCase
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import io.reactivex.rxjava3.core.Single

class FreemiumOfferServer(
    val packConfigProvider: PackConfigProvider,
    val convertFreemiumPacksUseCase: ConvertFreemiumPacksUseCase
) : OfferSource {

    /**
     * The requested ids go to FreemiumPacksCombiner, which builds the result from both zipped
     * values. The cast assumes that result is a List<Offer>.
     */
    override fun getOffersByIds(products: List<String>): Single<List<Offer>> =
        Single.zip(
            io.reactivex.rxjava3.core.Single.fromCallable(DispatchingCallable(this, 1)),
            packConfigProvider.packConfigs,
            FreemiumPacksCombiner(this, products)
        ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()) as Single<List<Offer>>

    /**
     * This differs from getOffersByIds only in its combiner, which gets no id list.
     */
    override fun getAllOffers(): Single<List<Offer>> =
        Single.zip(
            io.reactivex.rxjava3.core.Single.fromCallable(DispatchingCallable(this, 1)),
            packConfigProvider.packConfigs,
            MultiplexCallback(this, 6)
        ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()) as Single<List<Offer>>
}
