/*
 * Creates MobileApplicationModule.SessionAuthenticationStrategyProvider for Toothpick by fetching
 * AuthSession and ConsentAnalytics from the given scope, which getTargetScope returns unchanged.
 */
package fr.m6.m6replay.common.inject

import app.account.AuthSession
import analytics.ConsentAnalytics
import toothpick.Factory
import toothpick.Scope

class SessionAuthenticationStrategyProviderFactory :
    Factory<MobileApplicationModule.SessionAuthenticationStrategyProvider> {
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): MobileApplicationModule.SessionAuthenticationStrategyProvider {
        val targetScope = getTargetScope(scope)
        return MobileApplicationModule.SessionAuthenticationStrategyProvider(
            targetScope.getInstance(
                AuthSession::class.java
            ),
            targetScope.getInstance(ConsentAnalytics::class.java)
        )
    }

    /**
     * With all flags false, each call creates a new provider; the single IdentityStrategy comes
     * from providesSingleton in the module.
     */
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
