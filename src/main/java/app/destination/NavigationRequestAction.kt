/*
 * Function object that passes each navigation request to the delegate's navigationHandler,
 * dropping it when none is set and ignoring the Boolean result.
 */
package app.destination

import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutDelegate
import kotlin.jvm.internal.Lambda

class NavigationRequestAction(val delegate: EntityLayoutDelegate) : Lambda<Unit>(1), Function1<NavigationRequest, Unit> {
    override fun invoke(request: NavigationRequest) {
        delegate.navigationHandler?.handleNavigation(request)
    }
}
