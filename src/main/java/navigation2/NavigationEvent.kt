/*
 * Navigation events; the only one asks for a home refresh, with an optional request.
 */
package navigation2

import com.obnomex.component.navigation.presentation.NavigationRequest

sealed class NavigationEvent {
    data class RefreshHomeEvent(val request: NavigationRequest?) : NavigationEvent()
}
