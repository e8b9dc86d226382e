/*
 * Tracks login state by subscribing, when built, to the account repository's login results. Each
 * result becomes a NavigationEvent. The store keeps that event's user only when the event is
 * connected, then publishes the event. A BehaviorSubject seeded with Initial(null) gives every new
 * observer the latest event at once.
 */
package fr.m6.m6replay.user

import app.account.AccountRepository
import io.reactivex.rxjava3.core.Observable
import account.GigyaUserInfo
import account.NavigationEvent
import store.NavigationEventSource

class GigyaUserStore(gigyaManager: AccountRepository) : NavigationEventSource {
    private val initialState = NavigationEvent.Initial(null)
    /**
     * A BehaviorSubject replays its current value, so observers never start empty.
     */
    private val stateSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<NavigationEvent> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(initialState)

    var user: GigyaUserInfo? = null
        private set
    override val isConnected: Boolean
        get() = user != null

    override fun observeState(): Observable<NavigationEvent> {
        return stateSubject
    }

    init {
        gigyaManager.observeLoginResult().subscribe({ loginResult ->
            val event = NavigationEvent.of(loginResult.code, loginResult.account)
            // A disconnected event clears the user, so isConnected turns false before observers
            // get the event.
            user = if (event.isConnected) event.user else null
            stateSubject.onNext(event)
        }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
    }
}
