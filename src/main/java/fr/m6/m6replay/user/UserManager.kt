/*
 * Contract for managing one user type: the current user, connection state, a stream of state
 * changes and automatic login.
 */
package fr.m6.m6replay.user

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface UserManager<U: User> {

    val canAutoLogin: Single<Boolean>

    val user: U?

    val isConnected: Boolean

    fun userStateObservable(): Observable<UserState<U>>

    fun autoLogin(): Maybe<U>
}
