package com.obnomex.feature.consent.account.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t_2
import consentresource.ConsentResourceProvider
import event.Event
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

    private val compositeDisposable = h10.b_2()
    internal val uiState = t_2<UiState>()
    internal val events = t_2<Event<Events>>()

    init {
        // The state is set only once, at construction, from the login status. A user who signs in
        // afterwards keeps the error state for as long as this instance lives.
        uiState.j(
            if (userManager.isLoggedIn.not()) {
                UiState.Error(resourceProvider.getNotAuthenticatedErrorText())
            } else {
                UiState.Idle
            },
        )
    }

    override fun onCleared() {
        compositeDisposable.h()
    }
}
