/*
 * Creates MobileApplicationModule.HeadersStrategyCollectionProvider for Toothpick by fetching its
 * six header strategies from the given scope, in constructor order. getTargetScope returns the
 * scope unchanged, so the strategies come from wherever the provider is requested.
 */
package fr.m6.m6replay.common.inject

import fr.m6.m6replay.feature.authentication.strategy.AdvertisingIdHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.DeviceIdHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.DeviceNameHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.GigyaUserIdHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.PlatformHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.ProfileIdHeadersStrategy
import toothpick.Factory
import toothpick.Scope

class HeadersStrategyCollectionProviderFactory : Factory<MobileApplicationModule.HeadersStrategyCollectionProvider> {
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): MobileApplicationModule.HeadersStrategyCollectionProvider {
        val targetScope = getTargetScope(scope)
        return MobileApplicationModule.HeadersStrategyCollectionProvider(
            targetScope.getInstance(GigyaUserIdHeadersStrategy::class.java),
            targetScope.getInstance(ProfileIdHeadersStrategy::class.java),
            targetScope.getInstance(DeviceIdHeadersStrategy::class.java),
            targetScope.getInstance(DeviceNameHeadersStrategy::class.java),
            targetScope.getInstance(AdvertisingIdHeadersStrategy::class.java),
            targetScope.getInstance(PlatformHeadersStrategy::class.java)
        )
    }

    /**
     * With every annotation flag false, this factory does not cache or scope the provider, and
     * each createInstance call yields a new one. The single AuthenticationFlows comes from
     * providesSingleton on its binding in MobileApplicationModule.
     */
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
