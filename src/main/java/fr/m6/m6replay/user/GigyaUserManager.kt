/*
 * Serves session state from two sources. The user store provides the current user and navigation
 * events. The account repository provides the pending-registration flag, the account stream and
 * logout. The synchronous checks read the store's cached user, so they reflect the latest login
 * result that the store has seen.
 */
package fr.m6.m6replay.user

import app.account.AccountRepository
import javax.inject.Singleton
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import account.GigyaUserInfo
import account.NavigationEvent
import gigya.profile.GigyaUser
import app.session.SessionSource

@Singleton
class GigyaUserManager (
    private val userStore: GigyaUserStore,
    private val gigyaManager: AccountRepository
) : SessionSource {
    /**
     * Logged in means the store holds a user, which it does only after a connected login event.
     */
    override fun isLoggedIn() = userStore.user != null

    override fun navigationEvents(): Observable<NavigationEvent> = userStore.observeState()

    override fun loggedInStatus(): Single<Boolean> {
        // Emits the repository's pending-registration flag as read at call time, not the store's
        // user.
        return Single.just(gigyaManager.isRegistrationPending)
    }

    override fun currentUserInfo(): GigyaUserInfo? {
        return userStore.user
    }

    override fun userInfoMaybe(): Maybe<GigyaUserInfo> =
        gigyaManager.observeAccount().map { account -> GigyaUser(account) }

    override fun logout(): Completable {
        return gigyaManager.logout()
    }
}
