/*
 * Supplies the subscribable offers as a Single, reusing the repository's cached list when there is
 * one. Otherwise it zips the server's offer list with the loaded page contents. The success is
 * handed to a SwitchedConsumerFunction on the main thread, and the result is delivered on the io
 * scheduler.
 */
package premium.offers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import fr.m6.m6replay.feature.premium.data.offer.OfferRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Supplier;

import java.util.List;

import app.account.SwitchedConsumerFunction;
import app.dispatch7.CallbackDispatcher;


public final class CachedOffersProvider implements Supplier {
    public final OfferRepositoryImpl offerRepository;

    public CachedOffersProvider(OfferRepositoryImpl offerRepository) {
        this.offerRepository = offerRepository;
    }

    @Override
    public final Object get() {
        OfferRepositoryImpl offerRepository = this.offerRepository;
        List<SubscribableOffer> cachedOffers = offerRepository.getCachedOffers();
        if (cachedOffers == null) {
            // The cache is checked again under the lock before the offers are loaded.
            synchronized (offerRepository.getLock()) {
                cachedOffers = offerRepository.getCachedOffers();
                if (cachedOffers == null) {
                    // The lock covers only the building of this Single; subscribing to it happens
                    // after get returns and the lock is released.
                    return Single.zip(offerRepository.getOfferServer().getAllOffers(), offerRepository.loadPageContents(), new CallbackDispatcher(offerRepository, 8)).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(new SwitchedConsumerFunction(offerRepository, 11)).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                }
            }
        }
        return Single.just(cachedOffers);
    }
}
