/*
 * Reports whether the current session holds a user id and tells registered callbacks to re-read it
 * whenever the session source emits a navigation event. userInfo is recomputed on every read, so
 * callers always see the session's current state. userInfoObservable adds one callback per
 * subscriber to the shared listener set. That subscriber gets the current value at once and again
 * after every event, and its callback is removed when the subscription is cancelled.
 */
package fr.m6.m6replay.feature.premium

import app.authentication.model.AnonymousUserInfo
import app.authentication.model.AuthenticationInfo
import app.authentication.model.ConnectedAuthenticationUserInfo
import app.premium.subscription.AuthenticationAction
import app.premium.subscription.AuthenticationRepository
import app.session.SessionSource
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * This class is responsible for providing the current state of the user (anonymous/connected)
 * and for notifying its listeners when the user state changes.
 */
class ConnectedPremiumAuthenticationStrategy(
        private val userManager: SessionSource) : AuthenticationRepository {

    /**
     * A copy-on-write set lets subscribers be added or removed on other threads while
     * notifyListeners iterates over a snapshot, and adding the same instance twice keeps one
     * entry.
     */
    private val listeners = CopyOnWriteArraySet<AuthenticationAction>()

    init {
        // Every user state change is forwarded to the listeners
        userManager.navigationEvents().subscribe {
            notifyListeners("switchConsumer")
        }
    }

    private fun notifyListeners(@Suppress("UNUSED_PARAMETER") reason: String) {
        listeners.forEach { it.run() }
    }

    /**
     * A null session, a null uid or "" gives AnonymousUserInfo, while a uid such as "abc" gives
     * ConnectedAuthenticationUserInfo("abc").
     */
    override val userInfo: AuthenticationInfo get() {
        val uid = userManager.currentUserInfo()?.uid
        val info = if (uid.isNullOrEmpty()) {
            AnonymousUserInfo
        } else {
            ConnectedAuthenticationUserInfo(uid)
        }
        return info
    }

    override val userInfoObservable: Observable<AuthenticationInfo> get() {
        return Observable.create { emitter ->
            val listener = AuthenticationAction { emitter.onNext(userInfo) }
            // The listener is registered before the first emission so that an event arriving in
            // between still produces a value.
            addListener(listener)
            emitter.setCancellable { removeListener(listener) }
            emitter.onNext(userInfo)
        }
    }

    override fun removeListener(listener: AuthenticationAction) {
        listeners.remove(listener)
    }

    override fun addListener(listener: AuthenticationAction) {
        listeners.add(listener)
    }

}
