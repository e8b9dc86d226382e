package app.subscription;

import ac.e_2;

import fr.m6.m6replay.feature.premium.data.subscription.api.SubscriptionApiErrorException;
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionApiError;

import g20.o_2;

import app.function.g_2;

import java.util.List;

/**
 * Maps a list of subscriptions to one subscription. The input must be a List; anything else fails
 * the cast.
 */
public final class SubscriptionResultMapper implements g_2 {

    public final boolean requireSubscription;

    public SubscriptionResultMapper(boolean requireSubscription) {
        this.requireSubscription = requireSubscription;
    }

    @Override
    public final Object apply(Object o) throws SubscriptionApiErrorException {
        boolean requireSubscription = this.requireSubscription;
        List subscriptions = (List) o;
        e_2.d(subscriptions, "it");
        Subscription subscription = (Subscription) o_2.H(subscriptions);

        // Without a current contract the lookup is reported as not found
        if (!requireSubscription && subscription.currentContract == null) {
            throw new SubscriptionApiErrorException(new SubscriptionApiError(404, null));
        }
        return subscription;
    }
}
