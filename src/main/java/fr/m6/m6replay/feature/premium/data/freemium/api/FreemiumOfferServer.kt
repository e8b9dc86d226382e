package fr.m6.m6replay.feature.premium.data.freemium.api

import app.callbacks.MultiplexCallback
import app.destination.FreemiumPacksCombiner
import app.loaders.OfferListCallable
import app.offers.config.OfferSource
import app.tasks.DispatchingCallable
import fr.m6.m6replay.feature.premium.data.freemium.PackConfigProvider
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPacksUseCase
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import g10.t_2
import t10.q_2

/**
 * Both queries pair an offer source with the provider's pack configs. A failed pack read gives an
 * empty map, not an error.
 */
class FreemiumOfferServer(
    val packConfigProvider: PackConfigProvider,
    val convertFreemiumPacksUseCase: ConvertFreemiumPacksUseCase
) : OfferSource {

    /**
     * Only the combiner receives the requested ids. The offer list callable is built without them.
     */
    override fun getOffersByIds(products: List<String>): t_2<List<Offer>> =
        t_2.G(
            q_2(OfferListCallable(this, 1)),
            packConfigProvider.packConfigs,
            FreemiumPacksCombiner(this, products)
        ).C(c20.a_2.c)

    override fun getAllOffers(): t_2<List<Offer>> =
        t_2.G(
            q_2(DispatchingCallable(this, 1)),
            packConfigProvider.packConfigs,
            MultiplexCallback(this, 6)
        ).C(c20.a_2.c)
}
