/*
 * Combines a receipt check result with the pack configurations into a converted subscription.
 * apply takes the first subscription of the FreemiumPackInfo. If the result carries a pack, it
 * builds a pack offer from the matching PackConfig and a copied variant. It then hands the
 * subscription and the offer to the server's subscription conversion. With no subscription, or
 * with a pack but no config, it throws SubscriptionApiErrorException.
 */
package app.premium.subscription2;

import fr.m6.m6replay.feature.premium.data.freemium.api.FreemiumSubscriptionServerImpl;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPackUseCase;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionUseCase;
import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig;
import fr.m6.m6replay.feature.premium.data.freemium.model.Subscription;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.api.SubscriptionApiErrorException;
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionApiError;


import java.util.List;
import java.util.Map;

import app.premium.FreemiumPackInfo;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class FreemiumOfferConverter implements io.reactivex.rxjava3.functions.BiFunction {
    public final Offer offer;
    public final Offer.Variant variant;
    public final Offer.Variant.Psp psp;
    public final FreemiumSubscriptionServerImpl server;

    public FreemiumOfferConverter(
            Offer.Variant.Psp psp,
            Offer.Variant variant,
            FreemiumSubscriptionServerImpl server,
            Offer offer
    ) {
        this.psp = psp;
        this.variant = variant;
        this.server = server;
        this.offer = offer;
    }

    @Override
    public final Object apply(Object o, Object o1) throws SubscriptionApiErrorException {
        FreemiumPackInfo response = (FreemiumPackInfo) o;
        Map configMap = (Map) o1;
        String subscriptionId;
        Subscription legacySubscription;
        // First entry of the subscription map, as a pair of id and subscription
        kotlin.Pair entry = (kotlin.Pair) CollectionsKt.firstOrNull(MapsKt.toList(response.subscriptions));
        if (entry != null) {
            subscriptionId = (String) entry.getFirst();
            legacySubscription = (Subscription) entry.getSecond();
        } else {
            // An empty subscription map fails with error code 0 and no message.
            throw new SubscriptionApiErrorException(
                    new SubscriptionApiError(0, null));
        }
        // Without a pack, the offer given to the constructor is used unchanged.
        Offer finalOffer = offer;
        if (response.pack != null) {
            String packId = String.valueOf(response.pack.packId);
            // The map is looked up with the pack's packId itself, so its keys must have the same
            // type as packId.
            PackConfig packConfig = (PackConfig) configMap.get(response.pack.packId);
            if (packConfig == null) {
                throw new SubscriptionApiErrorException(
                        new SubscriptionApiError(0, "no pack config found for offer"));
            } else {
                // The new Psp keeps the original's code and type but carries the subscription id
                // and 0. The variant copy keeps every other field, and its psp list holds only
                // this one entry.
                final Offer.Variant.Psp updatedPsp = new Offer.Variant.Psp(psp.getCode(), subscriptionId, 0L, psp.getType());
                List psps = CollectionsKt.listOf(updatedPsp);
                final Offer.Variant updatedVariant = variant.copy(variant.getId(), variant.getStoreCode(), psps, variant.isRecurring(), variant.getAccessPeriod(), variant.getRecurringPrice(), variant.getCurrency());
                finalOffer = server.getConvertFreemiumPackUseCase().execute(new ConvertFreemiumPackUseCase.PackInput(response.pack, packConfig, updatedVariant));
            }
        }
        // Runs in both cases, with either the converted pack offer or the original offer.
        return server.getConvertFreemiumSubscriptionUseCase().execute(new ConvertFreemiumSubscriptionUseCase.SubscriptionInput.OfferSubscriptionInput(legacySubscription, finalOffer));
    }
}
