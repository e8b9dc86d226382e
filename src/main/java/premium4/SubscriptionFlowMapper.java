/*
 * RxJava function that combines the captured media, callback and requested offers with an optional
 * theme into a PremiumOffers.Result. The theme comes from the incoming Optional and is null when
 * the Optional is empty.
 */
package premium4;

import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers;
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia;
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback;

import io.reactivex.rxjava3.functions.Function;

import java.util.Optional;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionFlowMapper implements Function {
    public final LegacyMedia media;
    public final SubscriptionFlowCallback callback;
    public final RequestedOffers requestedOffers;

    @Override
    public final Object apply(Object object) {
        LegacyMedia legacyMedia = this.media;
        SubscriptionFlowCallback subscriptionFlowCallback = this.callback;
        RequestedOffers requestedOffers = this.requestedOffers;
        // The input must be a java.util.Optional; any other type throws ClassCastException.
        Optional optional = (Optional)object;
        // Only requestedOffers is checked for null; media and callback pass through even when
        // null.
        Intrinsics.checkNotNullParameter(requestedOffers, "$requestedOffers");
        // The Optional's content is cast to Offer.Extra.Theme, so content of another type throws
        // ClassCastException; an empty Optional gives a null theme.
        return new PremiumOffers.Result(legacyMedia, subscriptionFlowCallback, requestedOffers, (Offer.Extra.Theme)optional.orElse(null));
    }

    public SubscriptionFlowMapper(LegacyMedia legacyMedia, SubscriptionFlowCallback subscriptionFlowCallback, RequestedOffers requestedOffers) {
        this.media = legacyMedia;
        this.callback = subscriptionFlowCallback;
        this.requestedOffers = requestedOffers;
    }
}
