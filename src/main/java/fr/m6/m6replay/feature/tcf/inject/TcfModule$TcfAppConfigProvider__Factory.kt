/*
 * Lets Toothpick build a TcfModule.TcfAppConfigProvider without reflection on its constructor.
 * createInstance pulls a Config and a GetTcfConfigUseCase from the scope and passes them to the
 * provider's constructor. Every annotation query answers false, so the provider is not tied to a
 * scope, singleton or releasable.
 */
package fr.m6.m6replay.feature.tcf.inject

import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase
import toothpick.Factory
import toothpick.Scope

// Named so that Toothpick finds it by reflection
class `TcfModule$TcfAppConfigProvider__Factory` : Factory<TcfModule.TcfAppConfigProvider> {

    override fun createInstance(scope: Scope): TcfModule.TcfAppConfigProvider {
        // getTargetScope returns the given scope unchanged, so both dependencies come from the
        // scope that asked for the provider.
        val targetScope = getTargetScope(scope)

        val config: Config = targetScope.getInstance(Config::class.java)
        val getTcfConfigUseCase: GetTcfConfigUseCase = targetScope.getInstance(GetTcfConfigUseCase::class.java)
        return TcfModule.TcfAppConfigProvider(config, getTcfConfigUseCase)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesReleasableAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
