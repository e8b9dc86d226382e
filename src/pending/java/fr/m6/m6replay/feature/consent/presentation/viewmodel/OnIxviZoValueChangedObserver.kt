/*
 * Handles the result of a single consent update. On success it writes the updated row into the
 * view model's state, with isEnabled set to true. On failure it restores the previous row and
 * posts a one-shot error message. Both paths rebuild state from the contentState snapshot passed
 * in, not from what _state holds when the callback runs. The subscription joins the view model's
 * compositeDisposable, so onCleared disposes it.
 */
package fr.m6.m6replay.feature.consent.presentation.viewmodel

import fr.m6.m6replay.viewmodel.Event
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class OnIxviZoValueChangedObserver(
        private val model: IxviZoViewModel,
        private val contentState: IxviZoViewModel.State.Content,
        private val updatedConsentData: IxviZoViewModel.ConsentData,
        private val currentConsentData: IxviZoViewModel.ConsentData
) : CompletableObserver {

    override fun onComplete() {
        model._state.value = contentState.updateConsent(
                updatedConsentData.copy(
                        isEnabled = true
                )
        )
    }

    override fun onError(e: Throwable) {
        // The restored row is currentConsentData exactly as given, so its isEnabled keeps the
        // caller's value, unlike onComplete.
        model._state.value = contentState.updateConsent(currentConsentData)

        model._updateEvent.value = Event(
                IxviZoViewModel.UpdateEvent.Error(
                        model.resourceManager.getUpdateConsentErrorMessage()
                )
        )
    }

    override fun onSubscribe(d: Disposable) {
        model.compositeDisposable.add(d)
    }

}
