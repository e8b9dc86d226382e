/*
 * Supplies Toothpick bindings for the ad user-agent interceptor and the period strings. It defines
 * two providers that each pick one of two implementations from the boolean config flag
 * "newOfferPageEnabled". Each provider reads the flag inside get() and returns a new instance on
 * every call.
 */
package fr.evradex.app.inject

import android.content.Context
import app.config.ConfigStore
import app.premium.restriction.IndexedStringProvider
import fr.m6.m6replay.feature.premium.presentation.offer.AndroidSimplePeriodResourceProvider
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumFeaturesItemViewBuilder
import fr.m6.m6replay.media.network.DefaultAdUserAgentInterceptor
import fr.evradex.app.feature.premium.offer.SaltoSimplePeriodResourceProvider
import javax.inject.Inject
import javax.inject.Provider
import interceptor.UserAgentInterceptor
import offer.NewPremiumFeaturesItemViewBuilder
import app.premium.restriction.TextViewFactory
import toothpick.config.Module

internal class SaltoCommonApplicationModule : Module () {
    class PremiumFeaturesItemViewBuilderProvider @Inject constructor(
        private val config: ConfigStore
    ) : Provider<TextViewFactory> {
        /**
         * Returns the new builder when "newOfferPageEnabled" is true and the default builder when
         * it is false.
         */
        override fun get(): TextViewFactory {
            return if (config.getBoolean("newOfferPageEnabled")) {
                NewPremiumFeaturesItemViewBuilder()
            } else {
                DefaultPremiumFeaturesItemViewBuilder()
            }
        }
    }

    class PeriodResourceProviderProvider @Inject constructor(
        private val config: ConfigStore,
        private val context: Context,
    ) : Provider<IndexedStringProvider> {
        /**
         * Both choices are built from the same injected Context, so the flag alone decides which
         * one is returned.
         */
        override fun get(): IndexedStringProvider {
            return if (config.getBoolean("newOfferPageEnabled")) {
                SaltoSimplePeriodResourceProvider(context)
            } else {
                AndroidSimplePeriodResourceProvider(context)
            }
        }
    }

    init {
        bind(UserAgentInterceptor::class.java).to(DefaultAdUserAgentInterceptor::class.java)

        // Bound to the provider class rather than to an instance, so Toothpick creates
        // PeriodResourceProviderProvider with its injected ConfigStore and Context and calls get()
        // for the value.
        bind(IndexedStringProvider::class.java).toProvider(PeriodResourceProviderProvider::class.java)
    }
}
