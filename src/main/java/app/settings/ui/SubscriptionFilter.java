/*
 * Kotlin predicate that keeps a subscription only when its partner payment method has the
 * fragment's desired operator code.
 */
package app.settings.ui;

import formatter.SpannableFormatter;

import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment;

public final class SubscriptionFilter implements kotlin.jvm.functions.Function1
{
    public final SettingsSubscriptionsFragment fragment;

    public SubscriptionFilter(SettingsSubscriptionsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object subscription)
    {
        // desiredOperatorCode is read on each call, so changing it on the fragment changes later
        // results.
        String operatorCode = fragment.desiredOperatorCode;
        Subscription.SubscriptionMethod.Partner partner = SpannableFormatter.getPartnerMethod((Subscription) subscription);

        // A null partner gives false before operatorCode is touched. When a partner exists,
        // operatorCode must be non-null because equals is called on it. The result is boxed to
        // Boolean for Function1.
        return partner != null && operatorCode.equals(partner.getPartnerCode());
    }
}
