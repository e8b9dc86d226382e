/*
 * Publishes each navigation request to the parent-shared view model's state, wrapped in a new
 * Event.
 */
package app.dispatch7

import fr.m6.m6replay.viewmodel.Event

class SharedStateObserver(private val controller: FormStepsController) : (FormNavigationRequest) -> Unit {
    override fun invoke(value: FormNavigationRequest) {
        val viewModel = controller.sharedViewModel
        viewModel.state.setValue(Event(value))
    }
}
