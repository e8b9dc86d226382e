/*
 * Single-method interface through which callers obtain a NavigationContext.
 */
package app.navigation.model

import fr.m6.m6replay.component.navigation.NavigationContext

/** Provides a [NavigationContext]. */
interface NavigationContextProvider {
    fun getNavigationContext(): NavigationContext
}
