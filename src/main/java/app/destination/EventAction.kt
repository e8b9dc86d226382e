/*
 * Function object that calls the delegate's onEmptyAction only for the Nothing placeholder and
 * ignores every other Placeholder value it receives.
 */
package app.destination

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutDelegate
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import kotlin.jvm.internal.Lambda

class EventAction(val delegate: EntityLayoutDelegate) : Lambda<Unit>(1), Function1<EntityLayoutViewModel.Placeholder, Unit> {
    override fun invoke(event: EntityLayoutViewModel.Placeholder) {
        if (event == EntityLayoutViewModel.Placeholder.Nothing) {
            delegate.onEmptyAction()
        }
    }
}
