package premium.offers;

import f10.b_2;

import fr.m6.m6replay.feature.premium.data.offer.OfferRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;

import g10.t_2;

import app.function.i_2;

import java.util.List;

import app.account.SwitchedConsumerFunction;
import app.function.OffersZipFunction;

import t10.j_2;

/**
 * Supplies the offer list, taking the repository's cached list when one is set and building a load
 * otherwise.
 */
public final class CachedOffersProvider implements i_2 {
    public final OfferRepositoryImpl offerRepository;

    public CachedOffersProvider(OfferRepositoryImpl offerRepository) {
        this.offerRepository = offerRepository;
    }

    @Override
    public final Object get() {
        OfferRepositoryImpl offerRepository = this.offerRepository;
        List<SubscribableOffer> cachedOffers = offerRepository.cachedOffers;
        // The first read is unlocked, so a cache hit never waits on the lock.
        if (cachedOffers == null) {
            // The cache is checked again under the lock before the offers are loaded.
            synchronized (offerRepository.lock) {
                cachedOffers = offerRepository.cachedOffers;
                if (cachedOffers == null) {
                    return new j_2<>(t_2.G(offerRepository.offerServer.getOffers(), offerRepository.loadPageContents(), new OffersZipFunction(offerRepository, 8)).v(b_2.a()), new SwitchedConsumerFunction(offerRepository, 11)).v(c20.a_2.c);
                }
            }
        }
        // Reached only with a non-null list, found either before or under the lock.
        return t_2.t(cachedOffers);
    }
}
