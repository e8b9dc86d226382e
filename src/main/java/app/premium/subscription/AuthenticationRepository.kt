package app.premium.subscription

import app.authentication.model.AuthenticationInfo
import g10.m_2

interface AuthenticationRepository {
    val userInfo: AuthenticationInfo
    val userInfoObservable: m_2<AuthenticationInfo>

    fun addListener(listener: AuthenticationAction)

    /**
     * Pass the same instance that was given to addListener.
     */
    fun removeListener(listener: AuthenticationAction)
}
