package fr.m6.m6replay.component.navigation

import d20.a_2
import g10.m_2
import app.navigation.model.NavigationContextProvider
import app.navigation.model.PairChecker
import app.navigation.model.SectionCodeSource
import s10.f0_2

class NavigationContextStore : NavigationContextProvider, PairChecker, SectionCodeSource {
    private val contextSubject = a_2.K(NavigationContext.DEFAULT)
    private val contextStream: m_2<String> =
        f0_2<NavigationContext, String>(contextSubject) { it.profileUid }.k()

    override val sectionCode: String
        get() = navigationContext.profileUid
    override val sectionCodeFlow: m_2<String>
        get() = contextStream

    override val navigationContext: NavigationContext get() = contextSubject.L()!!

    /**
     * A null argument keeps that field's current value. Returns true, and touches contextSubject,
     * only when the merged context differs. For example, matches(null, "a") on DEFAULT gives
     * ("main", "a") and returns true; repeating it returns false.
     */
    override fun matches(section: String?, profileUid: String?): Boolean {
        val currentInfo = navigationContext
        val effectiveSection = section ?: currentInfo.section
        val effectiveProfileUid = profileUid ?: currentInfo.profileUid
        val newInfo = NavigationContext(effectiveSection, effectiveProfileUid)
        if (currentInfo != newInfo) {
            contextSubject.f(newInfo)
            return true
        }
        return false
    }
}
