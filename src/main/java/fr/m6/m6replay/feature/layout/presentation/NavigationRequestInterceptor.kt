/*
 * Single-method hook that takes a navigation request and returns a Boolean.
 */
package fr.m6.m6replay.feature.layout.presentation

/**
 * Navigation request interceptor.
 */
interface NavigationRequestInterceptor {
    fun interceptNavigationRequest(navigationRequest: NavigationRequest): Boolean
}
