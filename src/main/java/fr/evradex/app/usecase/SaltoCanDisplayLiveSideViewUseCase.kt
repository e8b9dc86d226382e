/*
 * Decides from the current navigation section whether the live side view may show.
 */
package fr.evradex.app.usecase

import fr.m6.m6replay.component.navigation.NavigationContextConsumer
import fr.m6.m6replay.media.usecase.CanDisplayLiveSideViewUseCase

class SaltoCanDisplayLiveSideViewUseCase(private val navigationContextConsumer: NavigationContextConsumer) : CanDisplayLiveSideViewUseCase {

    override fun execute(): Boolean {
        // The section is read on each call, not cached.
        return navigationContextConsumer.currentContext.section != "kids"
    }

}
