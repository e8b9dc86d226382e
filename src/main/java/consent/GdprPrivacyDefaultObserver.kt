package consent

import event.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel.PrivacyEvent
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel.PrivacyNavigation
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel.PrivacyState
import g10.c_2
import h10.d_2

/**
 * Every state update copies the state captured at construction, not the live state.
 */
internal class GdprPrivacyDefaultObserver(
    private val viewModel: GdprPrivacyViewModel,
    private val state: PrivacyState.PrivacyContent
) : c_2 {
    // Failure
    override fun a(e: Throwable) {
        // Loading is cleared only here; on completion the screen navigates back without clearing
        // it.
        viewModel.mutableState.j(state.copy(isLoading = false))
        // After content has loaded, a failure shows a message; otherwise it navigates back.
        if (viewModel.hasLoaded) {
            viewModel.mutableEvents.j(Event(PrivacyEvent.ErrorMessage(viewModel.resourceManager.getUpdateErrorMessage())))
        } else {
            viewModel.navigation.j(Event(PrivacyNavigation.Back))
        }
    }

    // Completion
    override fun b() {
        viewModel.navigation.j(Event(PrivacyNavigation.Back))
    }

    // Subscription
    override fun c(d: d_2) {
        viewModel.disposables.c(d)
        // The loading flag is set as soon as the request subscribes.
        viewModel.mutableState.j(state.copy(isLoading = true))
    }
}
