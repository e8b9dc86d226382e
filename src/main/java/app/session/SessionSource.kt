/*
 * Exposes the current session: user info as a nullable snapshot or a Maybe, login status
 * synchronously or as a Single, a stream of navigation events, and logout as a Completable.
 */
package app.session

import account.GigyaUserInfo
import account.NavigationEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface SessionSource {

    fun userInfoMaybe(): Maybe<GigyaUserInfo>

    fun isLoggedIn(): Boolean

    fun loggedInStatus(): Single<Boolean>

    fun navigationEvents(): Observable<NavigationEvent>

    fun currentUserInfo(): GigyaUserInfo?

    fun logout(): Completable
}
