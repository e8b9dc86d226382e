package fr.m6.m6replay.common.inject

import fr.m6.m6replay.component.refresh.PlayerAccessTime
import fr.m6.m6replay.component.refresh.PlayerAccessTimeConsumer
import fr.m6.m6replay.component.refresh.PlayerAccessTimeReporter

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
    }
}
