/*
 * Source of the current user info, offered both as a snapshot property and as an Observable, with
 * add and remove operations for AuthenticationAction listeners.
 */
package app.premium.subscription

import app.authentication.model.AuthenticationInfo
import io.reactivex.rxjava3.core.Observable
interface AuthenticationRepository {
    val userInfo: AuthenticationInfo
    val userInfoObservable: Observable<AuthenticationInfo>

    fun addListener(listener: AuthenticationAction)

    fun removeListener(listener: AuthenticationAction)
}
