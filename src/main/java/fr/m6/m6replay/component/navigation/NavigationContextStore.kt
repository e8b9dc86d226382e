/*
 * Holds the current NavigationContext in a BehaviorSubject seeded with DEFAULT, so a value is
 * always present. matches merges a partial update and emits only on change. sectionCode and
 * sectionCodeFlow expose the profile uid, and the flow skips repeated values.
 */
package fr.m6.m6replay.component.navigation

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import app.navigation.model.NavigationContextProvider
import app.navigation.model.PairChecker
import app.navigation.model.SectionCodeSource

class NavigationContextStore : NavigationContextProvider, PairChecker, SectionCodeSource {
    private val contextSubject = BehaviorSubject.createDefault(NavigationContext.DEFAULT)
    private val contextStream: Observable<String> =
        contextSubject.map { it.profileUid }.distinctUntilChanged()

    override val sectionCode: String
        get() = getNavigationContext().profileUid
    override val sectionCodeFlow: Observable<String>
        get() = contextStream

    override fun getNavigationContext(): NavigationContext = contextSubject.value!!

    /**
     * A null argument keeps its current value. For example, from (main, "a"), matches(null, "b")
     * emits (main, "b") and returns true; a following matches("main", null) returns false and
     * emits nothing.
     */
    override fun matches(section: String?, profileUid: String?): Boolean {
        val currentInfo = getNavigationContext()
        val effectiveSection = section ?: currentInfo.section
        val effectiveProfileUid = profileUid ?: currentInfo.profileUid
        val newInfo = NavigationContext(effectiveSection, effectiveProfileUid)
        if (currentInfo != newInfo) {
            contextSubject.onNext(newInfo)
            return true
        }
        return false
    }
}
