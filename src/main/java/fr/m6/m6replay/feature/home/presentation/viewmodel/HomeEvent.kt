/*
 * Closed set of home events; a refresh may carry an optional navigation request.
 */
package fr.m6.m6replay.feature.home.presentation.viewmodel

import fr.m6.m6replay.feature.layout.presentation.NavigationRequest

sealed class HomeEvent {
    data class RefreshHomeEvent(val request: NavigationRequest?) : HomeEvent()
}
