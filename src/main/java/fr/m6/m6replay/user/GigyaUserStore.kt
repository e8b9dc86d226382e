package fr.m6.m6replay.user

import app.account.AccountRepository
import g10.m_2
import n10.k_2
import profile.GigyaUserInfo
import profile.NavigationEvent
import store.NavigationEventSource

class GigyaUserStore(gigyaManager: AccountRepository) : NavigationEventSource {
    private val initialState = NavigationEvent.Initial(null)
    /**
     * The first state held is Initial with a null user.
     */
    private val stateSubject: d20.a_2<NavigationEvent> = d20.a_2.K(initialState)

    var user: GigyaUserInfo? = null
        private set
    override val isConnected: Boolean
        get() = user != null

    override fun observeState(): m_2<NavigationEvent> {
        return stateSubject
    }

    init {
        // user is set before the state is emitted, so observers reading isConnected or user see
        // the new login result.
        gigyaManager.observeLoginResult().d(k_2({ loginResult ->
            user = loginResult.user
            stateSubject.onNext(loginResult.userState)
        }, k10.a_2.e))
    }
}
