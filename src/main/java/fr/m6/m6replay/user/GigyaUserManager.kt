package fr.m6.m6replay.user

import app.account.AccountRepository
import e20.d_2
import g10.a_2
import g10.h_2
import g10.m_2
import g10.t_2
import profile.GigyaUserInfo
import profile.NavigationEvent
import app.session.SessionSource

@d_2
class GigyaUserManager (
    private val userStore: GigyaUserStore,
    private val gigyaManager: AccountRepository
) : SessionSource {
    /**
     * Connection state comes from the store's cached user, not from the account repository.
     */
    override fun isConnected() = userStore.user != null

    override fun observeState(): m_2<NavigationEvent> = userStore.observeState()

    override fun checkConnected(): t_2<Boolean> {
        // The pending-registration flag is read when this method is called, not when the result is
        // consumed.
        return t_2.t(gigyaManager.isRegistrationPending)
    }

    override fun getUser(): GigyaUserInfo? {
        return userStore.user
    }

    override fun getUserInfo(): h_2<GigyaUserInfo> =
        gigyaManager.observeAccount().j { account -> GigyaUserInfo(account) }

    override fun logout(): a_2 {
        return gigyaManager.logout()
    }
}
