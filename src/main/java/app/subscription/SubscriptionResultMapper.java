/*
 * Maps a list of subscriptions to its first element, for use in an RxJava chain. When
 * requireSubscription is false and that subscription has no current contract, it fails with a 404
 * subscription API error. When it is true, the first subscription is returned with or without a
 * contract.
 */
package app.subscription;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.feature.premium.data.subscription.api.SubscriptionApiErrorException;
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionApiError;


import io.reactivex.rxjava3.functions.Function;
import java.util.List;

public final class SubscriptionResultMapper implements Function {

    public final boolean requireSubscription;

    public SubscriptionResultMapper(boolean requireSubscription) {
        this.requireSubscription = requireSubscription;
    }

    @Override
    public final Object apply(Object o) throws SubscriptionApiErrorException {
        boolean requireSubscription = this.requireSubscription;
        List subscriptions = (List) o;
        Intrinsics.checkNotNullExpressionValue(subscriptions, "it");
        // CollectionsKt.first throws NoSuchElementException on an empty list, so an empty result
        // fails the chain instead of producing the 404 error.
        Subscription subscription = (Subscription) CollectionsKt.first(subscriptions);

        // Without a current contract the lookup is reported as not found
        if (!requireSubscription && subscription.getCurrentContract() == null) {
            throw new SubscriptionApiErrorException(new SubscriptionApiError(404, null));
        }
        return subscription;
    }
}
