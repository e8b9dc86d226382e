package app.layout.sideeffect

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import io.reactivex.rxjava3.core.Observable
import app.ui.ViewEvent

/**
 * Side effects raised outside a layout page (elsewhere in the app) that its view model folds into
 * its state, through the same reducer as its own.
 */
interface LayoutSideEffectConsumer {
    fun sideEffects(): Observable<EntityLayoutViewModel.SideEffect>

    /** The events of its items raised elsewhere (an item removed from its block). */
    fun viewEvents(): Observable<ViewEvent>
}
