/*
 * A read-only view of the session: the cached account, the login state and a stream of login
 * results.
 */
package app.account

import app.profile3.AccountInfo

interface AuthSession {
    val account: AccountInfo?

    fun isLoggedIn(): Boolean

    fun observeLoginResult(): io.reactivex.rxjava3.core.Observable<LoginResult>
}
