/*
 * Keeps the navigation context (section and profile uid) in a BehaviorSubject that always holds a
 * value. update merges non-null arguments into it and emits only on a change, and profile uid
 * changes are derived from it. A user disconnection clears the uid and launches the default target
 * request.
 */
package fr.m6.m6replay.component.navigation

import android.content.Context

import launcher.NavigationRequestLauncher
import app.navigation.helper.PremiumNavigationHelper
import fr.m6.m6replay.user.User
import fr.m6.m6replay.user.UserState
import fr.m6.m6replay.user.UserStoreSupplier

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class NavigationContextImpl(
    private val context: Context,
    userStore: UserStoreSupplier<User>,
    private val navigationRequestLauncher: NavigationRequestLauncher
) : NavigationContextConsumer,
    NavigationContextSupplier,
    ProfileStoreConsumer {

    /**
     * Seeded with DEFAULT, so the !! in currentContext always finds a value.
     */
    private val navigationChangeSubject = BehaviorSubject.createDefault(NavigationContext.DEFAULT)

    override val currentContext: NavigationContext
        get() = navigationChangeSubject.value!!

    override val currentProfileUid: String
        get() = currentContext.profileUid

    /**
     * Subscribers get the current uid at once, and updates that change only the section emit
     * nothing here.
     */
    override val profileChangeObservable: Observable<String> =
        navigationChangeSubject
            .map { it.profileUid }
            .distinctUntilChanged()

    /**
     * Example: from ("home", "p1"), update(null, "p2") emits ("home", "p2") and returns true,
     * while update(null, null) returns false without emitting.
     */
    override fun update(section: String?, profileUid: String?): Boolean {
        val oldContext = currentContext
        val (oldSection, oldProfileUid) = oldContext
        val newContext = NavigationContext(
            section ?: oldSection,
            profileUid ?: oldProfileUid
        )

        return if (oldContext != newContext) {
            navigationChangeSubject.onNext(newContext)
            true
        } else false
    }

    init {
        // skipWhile drops the leading Disconnected states, so only a disconnection that follows
        // another state triggers the reset.
        userStore
            .getUserStateObservable()
            .skipWhile { it is UserState.Disconnected<*> }
            .subscribe { userState ->
                // Reset context when user gets disconnected
                if (userState is UserState.Disconnected<*>) {
                    navigationChangeSubject.onNext(currentContext.copy(profileUid = ""))
                    val homeRequest = PremiumNavigationHelper.createDefaultTargetRequest()
                    navigationRequestLauncher.launch(this@NavigationContextImpl.context, homeRequest)
                }
            }
    }
}
