/*
 * Handles the shared decoration's header actions for the delegate's screen: skip posts a Quit
 * navigation event built from the current state's offer, and the account and help actions are
 * ignored.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation

import fr.m6.m6replay.feature.freemium.presentation.Callbacks
import fr.m6.m6replay.feature.premium.presentation.model.PremiumQuitRequest
import fr.m6.m6replay.viewmodel.Event

class PrileLorFragmentDelegateOnCreateView2(
        val delegate: PrileLorFragmentDelegate
) : Callbacks {

    override fun onSkipClicked() {
        (delegate.viewModel.state.value as? PrileLorViewModel.Initialized)?.run {
                    delegate.viewModel._events.value = Event(PrileLorViewModel.NavigationEvent.Quit(PremiumQuitRequest(
                            false,
                            false,
                            params.offer
                    )))
                }
    }

    override fun onAccountClicked() {
        // Do nothing
    }

    override fun onHelpClicked() {
        // Do nothing
    }
}
