package fr.m6.m6replay.feature.layout.presentation

/**
 * Able to handle a navigation request.
 */
interface NavigationRequestHandler {
    /**
     * Must accept any NavigationRequest subtype the sealed class allows.
     */
    fun handleNavigationRequest(navigationRequest: NavigationRequest)
}
