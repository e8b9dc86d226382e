package app.account

import app.profile3.AccountInfo

/**
 * Exposes the current account, the login state and a source of login results.
 */
interface AuthSession {
    fun getAccount(): AccountInfo?

    val isLoggedIn: Boolean

    fun observeLoginResult(): io.reactivex.rxjava3.core.Observable<LoginResult>
}
