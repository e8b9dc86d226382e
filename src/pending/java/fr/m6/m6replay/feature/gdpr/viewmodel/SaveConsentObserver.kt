/*
 * Follows the save of a single consent switch and reflects its progress in the row of the
 * DeviceConsentViewModel. The row is disabled while the save runs, re-enabled with the saved value
 * on success, and on failure either an alert is raised or the flow completes. Each update changes
 * only the row whose id matches, and only while the state is Content.
 */
package fr.m6.m6replay.feature.gdpr.viewmodel

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.viewmodel.Event

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class SaveConsentObserver(
    private val viewModel: DeviceConsentViewModel,
    private val consentDetails: ConsentDetails
) : CompletableObserver {
    override fun onComplete() {
        (viewModel.state.value as? DeviceConsentViewModel.State.Content)?.let {
            // The row shows the value that was just saved and can be toggled again.
            viewModel._state.value = it.withUpdateConsent(viewModel.toUiModel(consentDetails, isEnabled = true))
        }
    }

    override fun onSubscribe(d: Disposable) {
        // Registering the subscription with the view model means that clearing the view model
        // cancels the save.
        viewModel.disposables.add(d)
        (viewModel.state.value as? DeviceConsentViewModel.State.Content)?.let {
            viewModel._state.value = it.withUpdateConsent(
                viewModel.toUiModel(consentDetails, isEnabled = false)
            )
        }
    }

    /**
     * On error the entry shows the inverse of consentDetails.consent and is re-enabled.
     */
    override fun onError(e: Throwable) {
        (viewModel.state.value as? DeviceConsentViewModel.State.Content)?.let {
            // Reset value if error occurred
            viewModel._state.value = it.withUpdateConsent(
                viewModel.toUiModel(consentDetails, isEnabled = true, value = !consentDetails.consent)
            )
        }
        // Only a modification keeps the user on the screen with an alert; a first run ends the
        // flow even though the save failed.
        if (viewModel.isModification) {
            viewModel._event.value = Event(DeviceConsentViewModel.EventType.Alert(viewModel.resourceManager.savingErrorMessage))
        } else {
            viewModel._navigateTo.value = Event(DeviceConsentViewModel.NavigationEvent.DeviceConsentCompleted)
        }
    }
}
