/*
 * Calls the delegate's view provider when the entity layout reports the Nothing placeholder, and
 * ignores every other placeholder it is given.
 */
package app.destination

import fr.m6.m6replay.feature.layout.presentation.EmbeddedEntityLayoutDelegate
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

class EmbeddedEntityEventHandler(
    private val embeddedEntityLayoutDelegate: EmbeddedEntityLayoutDelegate
) : (EntityLayoutViewModel.Placeholder) -> Unit {
    override fun invoke(placeholder: EntityLayoutViewModel.Placeholder) {
        if (placeholder == EntityLayoutViewModel.Placeholder.Nothing) {
            embeddedEntityLayoutDelegate.viewProvider.invoke()
        }
    }
}
