/*
 * Applies one of two mappings chosen by mode: mode 0 attaches configs from a code-keyed map to the
 * stored offers, and any other mode pairs the incoming list with the stored list.
 */
package app.offers.config;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.util2.PlayerUtils;

import kotlin.Pair;

import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.offer.model.OfferConfig;


import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OffersMapper implements Function {
    public final List items;
    public final int mode;

    public OffersMapper(List list, int i) {
        this.mode = i;
        this.items = list;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                List items2 = this.items;
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(items2, "$this_bindWithOffersConfigs");
                ArrayList offers = new ArrayList(CollectionsKt.collectionSizeOrDefault(items2, 10));
                for (Object item : items2) {
                    Offer offer = (Offer) item;
                    // Offers whose code has no entry pass through unchanged, so the result keeps
                    // the input order and size.
                    OfferConfig offerConfig = (OfferConfig) map.get(offer.getCode());
                    if (offerConfig != null) {
                        offer = PlayerUtils.INSTANCE.withConfig(offer, offerConfig);
                    }
                    offers.add(offer);
                }
                return offers;
            default:
                List list = this.items;
                // The incoming list is the first element of the pair and the stored list the
                // second.
                return new Pair<>((List) obj, list);
        }
    }
}
