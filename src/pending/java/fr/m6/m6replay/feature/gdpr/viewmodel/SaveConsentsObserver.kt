/*
 * Follows a save of all the consents at once, starting from a snapshot of the screen taken when
 * the observer was built. The snapshot is shown as loading while the save runs; success ends the
 * flow.
 */
package fr.m6.m6replay.feature.gdpr.viewmodel

import fr.m6.m6replay.viewmodel.Event

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class SaveConsentsObserver(
    private val viewModel: DeviceConsentViewModel,
    private val contentState: DeviceConsentViewModel.State.Content
) : CompletableObserver {
    override fun onComplete() {
        viewModel._navigateTo.value = Event(DeviceConsentViewModel.NavigationEvent.DeviceConsentCompleted)
    }

    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
        // The captured snapshot is shown again, so any state change made since the observer was
        // built is replaced.
        viewModel._state.value = contentState.copy(isLoading = true)
    }

    override fun onError(e: Throwable) {
        // The snapshot is restored with loading turned off, so the user can retry from the same
        // rows.
        viewModel._state.value = contentState.copy(isLoading = false)
        if (viewModel.isModification) {
            viewModel._event.value = Event(DeviceConsentViewModel.EventType.Alert(viewModel.resourceManager.savingErrorMessage))
        } else {
            viewModel._navigateTo.value = Event(DeviceConsentViewModel.NavigationEvent.DeviceConsentCompleted)
        }
    }
}
