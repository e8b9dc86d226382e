/*
 * Contract that takes a NavigationRequest and reports a Boolean result.
 */
package app.destination

import com.obnomex.component.navigation.presentation.NavigationRequest

interface NavigationHandler {
    fun handleNavigation(request: NavigationRequest): Boolean
}
