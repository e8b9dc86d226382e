/*
 * Predicate over subscriptions whose test and target type are chosen by the kind passed at
 * construction.
 */
package subscription2;

import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.helper.PremiumContentHelper;

import formatter.SpannableFormatter;


import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

/**
 * Subscription predicate: kind 0 keeps subscriptions whose partner matches the operator,
 * other kinds keep subscriptions sharing packs with the premium content helper.
 */
public final class SubscriptionFilter implements Function1 {

    public final int kind;
    public final Object target;

    public SubscriptionFilter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // The target must be an Operator for kind 0 and a PremiumContentHelper for any
                // other kind; a mismatch fails the cast.
                Operator operator = (Operator) this.target;
                Subscription.SubscriptionMethod.Partner partner = SpannableFormatter.getPartnerMethod((Subscription) obj);
                // A subscription with no partner method never matches; otherwise, the partner code
                // must exactly equal the operator name.
                return partner != null && partner.getPartnerCode().equals(operator.name);
            }
            default: {
                PremiumContentHelper premiumContentHelper = (PremiumContentHelper) this.target;
                Subscription subscription = (Subscription) obj;
                // Matches when at least one product of the subscription's offer is among the
                // helper's products; for example, offer products A and B against helper products B
                // and C match on B.
                return !CollectionsKt.intersect(subscription.getOffer().getProducts(), premiumContentHelper.products).isEmpty();
            }
        }
    }
}
