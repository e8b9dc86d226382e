/*
 * Closed set of navigation outcomes, wrapping either a NavigationRequest or a domain Destination,
 * so a when over it can be exhaustive.
 */
package fr.m6.m6replay.feature.layout.usecase

import fr.m6.m6replay.feature.layout.domain.Destination
import fr.m6.m6replay.feature.layout.presentation.NavigationRequest

sealed class NavigationEvent {
    class RequestEvent(val request: NavigationRequest) : NavigationEvent()
    class DestinationEvent(val destination: Destination) : NavigationEvent()
}
