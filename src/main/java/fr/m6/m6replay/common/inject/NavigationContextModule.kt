/*
 * Exposes one NavigationContextImpl through three interfaces: consumer, supplier and profile-store
 * consumer. Readers and writers of the navigation context therefore work on shared state. Each
 * interface binding goes through a ScopeProvider for NavigationContextImpl, and the singleton
 * binding makes those lookups yield the same object.
 */
package fr.m6.m6replay.common.inject

import fr.m6.m6replay.component.navigation.NavigationContextConsumer
import fr.m6.m6replay.component.navigation.NavigationContextImpl
import fr.m6.m6replay.component.navigation.NavigationContextSupplier
import fr.m6.m6replay.component.navigation.ProfileStoreConsumer

import toothpick.Scope
import toothpick.config.Module

class NavigationContextModule(scope: Scope) : Module() {
    init {
        bind(NavigationContextImpl::class.java).singleton()

        // There is no providesSingleton here; sharing relies on the singleton binding
        // above.
        bind(NavigationContextConsumer::class.java)
                .toProviderInstance(ScopeProvider(scope, NavigationContextImpl::class.java))

        bind(NavigationContextSupplier::class.java)
                .toProviderInstance(ScopeProvider(scope, NavigationContextImpl::class.java))

        bind(ProfileStoreConsumer::class.java)
                .toProviderInstance(ScopeProvider(scope, NavigationContextImpl::class.java))
    }
}
