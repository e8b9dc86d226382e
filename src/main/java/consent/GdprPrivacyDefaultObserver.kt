/*
 * Tracks a Completable for the privacy screen's default action by toggling isLoading on copies of
 * the PrivacyContent state captured at construction. Success navigates Back. Failure clears
 * loading, then shows an error message or navigates Back depending on hasLoaded.
 */
package consent

import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel.PrivacyEvent
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel.PrivacyNavigation
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel.PrivacyState
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

internal class GdprPrivacyDefaultObserver(
    private val viewModel: GdprPrivacyViewModel,
    private val state: PrivacyState.PrivacyContent
) : CompletableObserver {
    // Failure
    override fun onError(e: Throwable) {
        // Copies the captured state rather than the view model's current one, so changes made to
        // the state since construction are replaced.
        viewModel.mutableState.setValue(state.copy(isLoading = false))
        // A screen that has loaded stays open and shows the message; one that has not loaded
        // navigates Back instead.
        if (viewModel.hasLoaded) {
            viewModel.mutableEvents.setValue(Event(PrivacyEvent.ErrorMessage(viewModel.resourceManager.getRefuseButton())))
        } else {
            viewModel.navigation.setValue(Event(PrivacyNavigation.Back))
        }
    }

    // Completion
    override fun onComplete() {
        viewModel.navigation.setValue(Event(PrivacyNavigation.Back))
    }

    // Subscription
    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
        viewModel.mutableState.setValue(state.copy(isLoading = true))
    }
}
