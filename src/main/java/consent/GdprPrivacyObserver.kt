/*
 * Mirrors the save of a single consent item, driven by a Completable, in the privacy screen state.
 * Each callback reads the current state and acts only when it is PrivacyContent, replacing that
 * item through buildConsentItem. On subscribe the item is marked not valid, on completion it is
 * marked valid, and on failure it is marked valid with its consent flipped. Any other state is
 * left untouched.
 */
package consent

import com.obnomex.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel.PrivacyEvent
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel.PrivacyNavigation
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel.PrivacyState
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * consentDetails carries the value being saved, and onError rebuilds the previous value by
 * negating its consent (true becomes false).
 */
internal class GdprPrivacyObserver(
    private val viewModel: GdprPrivacyViewModel,
    private val consentDetails: ConsentDetails
) : CompletableObserver {
    // Failure: restores the previous consent value
    override fun onError(e: Throwable) {
        (viewModel.state.getValue() as? PrivacyState.PrivacyContent)?.let { state ->
            viewModel.mutableState.setValue(
                state.updateConsent(
                    viewModel.buildConsentItem(
                        details = consentDetails,
                        isConsented = !consentDetails.consent,
                        isValidState = true
                    )
                )
            )
        }
        // Runs even when the state was not PrivacyContent. A screen that has loaded gets an error
        // message; otherwise it navigates Back.
        if (viewModel.hasLoaded) {
            viewModel.mutableEvents.setValue(Event(PrivacyEvent.ErrorMessage(viewModel.resourceManager.getRefuseButton())))
        } else {
            viewModel.navigation.setValue(Event(PrivacyNavigation.Back))
        }
    }

    // Completion
    override fun onComplete() {
        (viewModel.state.getValue() as? PrivacyState.PrivacyContent)?.let { state ->
            viewModel.mutableState.setValue(
                state.updateConsent(
                    viewModel.buildConsentItem(
                        details = consentDetails,
                        isValidState = true
                    )
                )
            )
        }
    }

    // Subscription
    override fun onSubscribe(d: Disposable) {
        // isValidState = false keeps the item pending until onComplete or onError rebuilds it with
        // true.
        viewModel.disposables.add(d)
        (viewModel.state.getValue() as? PrivacyState.PrivacyContent)?.let { state ->
            viewModel.mutableState.setValue(
                state.updateConsent(
                    viewModel.buildConsentItem(
                        details = consentDetails,
                        isValidState = false
                    )
                )
            )
        }
    }
}
