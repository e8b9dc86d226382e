/*
 * Publishes one UI state, chosen once at construction: Idle when the session source reports a
 * logged-in user, otherwise an Error holding the provider's not-authenticated text. The events
 * LiveData and the disposable container live alongside it, and onCleared disposes the container.
 */
package com.obnomex.feature.consent.account.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import consentresource.ConsentResourceProvider
import fr.m6.m6replay.viewmodel.Event
import app.session.SessionSource

internal class IxviZoViewModel(
    userManager: SessionSource,
    resourceProvider: ConsentResourceProvider,
) : ViewModel() {
    internal sealed class UiState {
        object Idle : UiState()
        data class Error(val message: String) : UiState()
    }

    internal sealed class Events {
        data class OpenLink(val url: String) : Events()
    }

    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    internal val uiState = MutableLiveData<UiState>()
    internal val events = MutableLiveData<Event<Events>>()

    init {
        // setValue stores the state at once, so an observer attached later reads it immediately;
        // LiveData requires this call on the main thread.
        uiState.setValue(
            if (userManager.isLoggedIn().not()) {
                UiState.Error(resourceProvider.getNotAuthenticatedErrorText())
            } else {
                UiState.Idle
            },
        )
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }
}
