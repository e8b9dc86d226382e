package fr.m6.m6replay.common.inject

import fr.m6.m6replay.component.refresh.LayoutInvalidationTime
import fr.m6.m6replay.component.refresh.PlayerAccessTime
import fr.m6.m6replay.component.refresh.PlayerAccessTimeConsumer
import fr.m6.m6replay.component.refresh.PlayerAccessTimeReporter

import timing.Callback
import toothpick.Scope
import toothpick.config.Module

class AutoRefreshModule(scope: Scope) : Module() {
    init {
        // Reporter and consumer are both provided from PlayerAccessTime through the scope.
        // providesSingleton keeps each result for the scope's lifetime.
        bind(PlayerAccessTimeReporter::class.java)
                .toProviderInstance(ScopeProvider(scope, PlayerAccessTime::class.java))
                .providesSingleton()
        bind(PlayerAccessTimeConsumer::class.java)
                .toProviderInstance(ScopeProvider(scope, PlayerAccessTime::class.java))
                .providesSingleton()
        // The bookmark use cases report to the layouts' invalidation time, the one the layout
        // view models read.
        bind(Callback::class.java)
                .toProviderInstance(ScopeProvider(scope, LayoutInvalidationTime::class.java))
                .providesSingleton()
    }
}
