package fr.m6.m6replay.user

import store.NavigationEventSource

/**
 * Exposes the navigation event source, which callers observe for connection changes.
 */
class UserConnectionChangeUseCase(val userStore: NavigationEventSource)
