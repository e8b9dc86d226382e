/*
 * Holds the communications screen state, which the constructor sets to an error carrying the
 * not-authenticated message when no user is logged in and to Idle otherwise. It also owns a
 * disposable container that is released when the view model is cleared.
 */
package fr.m6.m6replay.feature.communications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import communicationsresources.CommunicationsApi
import io.reactivex.rxjava3.disposables.CompositeDisposable
import fr.m6.m6replay.viewmodel.Event
import app.session.SessionSource

class CommunicationsViewModel(
    userManager: SessionSource,
    resourceProvider: CommunicationsApi
) : ViewModel() {

    /**
     * The [CompositeDisposable] that will hold disposables.
     */
    val compositeDisposable = CompositeDisposable()

    /* The error type that should be displayed to the user, if any. */
    val state = MutableLiveData<State>()

    val linkEvent = MutableLiveData<Event<LinkEvent>>()

    init {
        // The login check runs once, at construction; nothing in this class re-evaluates the state
        // after a later login or logout.
        state.value = if (!userManager.isLoggedIn()) {
            State.Error(resourceProvider.notAuthenticatedErrorMessage())
        } else {
            State.Idle
        }
    }

    /**
     * Disposing here stops any subscriptions added to the container once the view model is
     * discarded.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
    }

    sealed class State {
        object Idle : State()
        data class Error(val message: String) : State()
    }

    sealed class LinkEvent {
        data class OpenLink(val url: String) : LinkEvent()
    }
}
