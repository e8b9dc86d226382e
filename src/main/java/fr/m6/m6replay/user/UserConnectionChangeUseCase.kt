package fr.m6.m6replay.user

import store.NavigationEventSource

/**
 * Keeps the navigation event source private; takes nothing else.
 */
class UserConnectionChangeUseCase(private val userStore: NavigationEventSource)
