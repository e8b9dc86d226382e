/*
 * Models navigation events as a closed set: moving to a Destination, or carrying a possibly null
 * NavigationRequest.
 */
package app.navigation3

import com.obnomex.component.navigation.domain.Destination
import com.obnomex.component.navigation.presentation.NavigationRequest

sealed class NavigationEvent {
    class NavigateTo(val destination: Destination) : NavigationEvent()

    class NavigateWithRequest(val request: NavigationRequest?) : NavigationEvent()
}
