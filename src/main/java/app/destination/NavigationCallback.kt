/*
 * Contract for objects that accept a NavigationRequest through navigate.
 */
package app.destination

import com.obnomex.component.navigation.presentation.NavigationRequest

interface NavigationCallback {
    fun navigate(request: NavigationRequest)
}
