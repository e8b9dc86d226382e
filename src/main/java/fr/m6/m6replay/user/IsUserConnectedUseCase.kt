/*
 * Holds the navigation event source passed in; it has no body.
 */
package fr.m6.m6replay.user

import store.NavigationEventSource

class IsUserConnectedUseCase(val userStore: NavigationEventSource)
