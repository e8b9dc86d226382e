/*
 * Forwards section code, context and matching to one NavigationContextStore, and resets the
 * profile when the event source reports a logout. The init subscription calls matches(null, ""),
 * which keeps the current section and sets the profile uid to an empty string. Because of that,
 * sectionCodeFlow subscribers receive the empty uid after logout.
 */
package fr.m6.m6replay.component.navigation

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import launcher.NavigationRequestLauncher
import app.navigation.model.NavigationContextProvider
import app.navigation.model.PairChecker
import app.navigation.model.SectionCodeSource
import store.NavigationEventSource

/**
 * A [NavigationContextProvider] that delegates to a [NavigationContextStore] and also listens to the events of [NavigationEventSource].
 */
class LogoutAwareNavigationContextStore(private val navigationContextStore: NavigationContextStore, userStore: NavigationEventSource, val context: Context, val navigationRequestLauncher: NavigationRequestLauncher) : NavigationContextProvider, PairChecker, SectionCodeSource {


    /**
     * The same object as navigationContextStore, seen only as a PairChecker.
     */
    private val contextStore: PairChecker = navigationContextStore
    private val fallbackStore: SectionCodeSource = navigationContextStore

    init {
        // Clears the active profile once the user logs out
        userStore.observeState()
            .map { event -> event.isLogout }
            .filter { isLogout -> isLogout }
            .subscribe { matches(null, "") }
    }

    /**
     * NavigationContextStore returns the profile uid here, not the section.
     */
    override val sectionCode: String
        get() = fallbackStore.sectionCode

    override val sectionCodeFlow: Observable<String>
        get() = fallbackStore.sectionCodeFlow

    override fun getNavigationContext(): NavigationContext =
        navigationContextStore.getNavigationContext()

    override fun matches(section: String?, profileUid: String?): Boolean {
        return contextStore.matches(section, profileUid)
    }
}
