/*
 * Builds the Moshi instance that parses premium subscription responses. It registers scalar
 * adapters for ratios, BigDecimal and dates first, then a polymorphic factory that chooses the
 * PaymentMethod subclass from each object's "type" field. After that come LenientListJsonAdapter
 * factories for lists of payment methods, contracts, warnings, subscriptions, offer variants and
 * their PSPs. The object is itself a function returning Moshi, so it can be handed straight to
 * lazy.
 */
package fr.m6.m6replay.feature.premium.data.subscription.api

import fr.m6.m6replay.feature.layout.adapter.BigDecimalAdapter
import fr.m6.m6replay.feature.layout.adapter.RatioJsonAdapter
import fr.m6.m6replay.feature.premium.data.adapter.DateAdapter
import fr.m6.m6replay.feature.premium.data.adapter.NullableDateAdapter
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionWarning

import app.json.adapter.PolymorphicAdapterFactory
import fr.m6.m6replay.parser.moshi.LenientListJsonAdapter

import com.squareup.moshi.Moshi

/**
 * Implements () -> Moshi so that `lazy(MoshiFactory)` can use it as the initializer; each invoke
 * builds a new, separate Moshi.
 */
internal object MoshiFactory : () -> Moshi {
    /**
     * Moshi consults factories in the order they are added. The polymorphic factory therefore
     * handles PaymentMethod before the list factory below does.
     */
    override fun invoke(): Moshi = Moshi.Builder()
        .add(RatioJsonAdapter())
        .add(BigDecimalAdapter())
        .add(DateAdapter())
        .add(NullableDateAdapter())

        .add(
            PolymorphicAdapterFactory.Builder(SubscriptionContract.PaymentMethod::class.java, "type")
                .apply {
                    // The JSON label and the subclass do not always match, for example
                    // "AppleStore" maps to ApplePay and "ExternalSignin" maps to Partner, so
                    // renaming a class leaves parsing unchanged but editing a string changes which
                    // payloads match.
                    withSubtype(
                        SubscriptionContract.PaymentMethod.GooglePlay::class.java,
                        "GooglePlay"
                    )
                    withSubtype(
                        SubscriptionContract.PaymentMethod.ApplePay::class.java,
                        "AppleStore"
                    )
                    withSubtype(
                        SubscriptionContract.PaymentMethod.Partner::class.java,
                        "ExternalSignin"
                    )
                    withSubtype(
                        SubscriptionContract.PaymentMethod.CreditCard::class.java,
                        "CreditCard"
                    )
                    withSubtype(
                        SubscriptionContract.PaymentMethod.PayPal::class.java,
                        "PayPal"
                    )
                    // The wire value is the plural "FreeCoupons" while the subclass is FreeCoupon;
                    // the match is exact, so "FreeCoupon" falls through to the default type.
                    withSubtype(
                        SubscriptionContract.PaymentMethod.FreeCoupon::class.java,
                        "FreeCoupons"
                    )
                    // Used for any unlisted "type" value
                    defaultType = SubscriptionContract.PaymentMethod.Unknown::class.java
                }
                .build()
        )
        .add(
            LenientListJsonAdapter.newFactory(
                SubscriptionContract.PaymentMethod::class.java
            )
        )
        .add(
            LenientListJsonAdapter.newFactory(
                SubscriptionContract::class.java
            )
        )
        .add(
            LenientListJsonAdapter.newFactory(
                SubscriptionWarning::class.java
            )
        )
        .add(
            LenientListJsonAdapter.newFactory(
                Subscription::class.java
            )
        )
        .add(
            LenientListJsonAdapter.newFactory(
                Offer.Variant.Psp::class.java
            )
        )
        .add(
            LenientListJsonAdapter.newFactory(
                Offer.Variant::class.java
            )
        )
        .build()
}
