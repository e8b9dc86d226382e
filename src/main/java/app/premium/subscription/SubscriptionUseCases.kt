/*
 * Application-wide lookups of subscription and purchase dependencies, each from a Toothpick scope
 * opened on the application instance. Each lookup runs at most once, on first access, and its
 * result is cached. Kotlin's lazy is synchronized by default, so concurrent first reads still
 * resolve a single instance.
 */
package app.premium.subscription

import fr.m6.m6replay.CommonApplication
import fr.m6.m6replay.feature.premium.domain.offer.usecase.IsOfferPurchasableUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasAtLeastOnePurchasedProductCodeUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasUserSubscriptionsUseCase
import sso.SsoOperatorProvider
import subscription.SubscriptionRepository2
import toothpick.Toothpick

object SubscriptionUseCases {

    /**
     * Declared with by, so reading it returns the repository directly. The four properties below
     * are plain Lazy objects, and callers must read .value to get the instance.
     */
    val subscriptionWithStoreInfoRepository: SubscriptionRepository2 by lazy {
        val scope = Toothpick.openScope(CommonApplication.getInstance())
        scope.getInstance(SubscriptionRepository2::class.java)
    }

    /**
     * Exposing the Lazy itself lets callers pass it along or check isInitialized() without
     * triggering the scope lookup.
     */
    val hasUserSubscriptionsUseCase = lazy {
        val scope = Toothpick.openScope(CommonApplication.getInstance())
        scope.getInstance(HasUserSubscriptionsUseCase::class.java)
    }

    /**
     * Resolves an SsoOperatorProvider; the lookup key is that class, not the property name.
     */
    val purchaseService = lazy {
        val scope = Toothpick.openScope(CommonApplication.getInstance())
        scope.getInstance(SsoOperatorProvider::class.java)
    }

    val hasAtLeastOnePurchasedProductCodeUseCase = lazy {
        val scope = Toothpick.openScope(CommonApplication.getInstance())
        scope.getInstance(HasAtLeastOnePurchasedProductCodeUseCase::class.java)
    }

    val isOfferPurchasableUseCase = lazy {
        val scope = Toothpick.openScope(CommonApplication.getInstance())
        scope.getInstance(IsOfferPurchasableUseCase::class.java)
    }
}
