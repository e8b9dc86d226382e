package app.destination

import fr.m6.m6replay.feature.layout.presentation.EmbeddedEntityLayoutDelegate
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

class EmbeddedEntityEventHandler(
    private val embeddedEntityLayoutDelegate: EmbeddedEntityLayoutDelegate
) : (EntityLayoutViewModel.Placeholder) -> Unit {
    override fun invoke(p1: EntityLayoutViewModel.Placeholder) {
        // Only Placeholder.Nothing calls viewProvider. Every other placeholder is ignored here.
        if (p1 == EntityLayoutViewModel.Placeholder.Nothing) {
            embeddedEntityLayoutDelegate.viewProvider.invoke()
        }
    }
}
