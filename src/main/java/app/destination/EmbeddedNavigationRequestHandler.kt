/*
 * Forwards each navigation request to the delegate's layout decorator, read afresh on every call,
 * and does nothing while that decorator is null.
 */
package app.destination

import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.feature.layout.presentation.EmbeddedEntityLayoutDelegate

class EmbeddedNavigationRequestHandler(
    private val embeddedEntityLayoutDelegate: EmbeddedEntityLayoutDelegate
) : (NavigationRequest) -> Unit {
    override fun invoke(request: NavigationRequest) {
        val layoutDecorator = embeddedEntityLayoutDelegate.layoutDecorator
        layoutDecorator?.handleNavigation(request) ?: Unit
    }
}
