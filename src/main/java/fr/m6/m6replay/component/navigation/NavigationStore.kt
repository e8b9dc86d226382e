package fr.m6.m6replay.component.navigation

import d20.a_2
import g10.m_2
import app.navigation.model.NavigationInfo
import app.navigation.model.NavigationInfoPublisher
import app.navigation.model.NavigationInfoSource

class NavigationStore : NavigationInfoSource, NavigationInfoPublisher {
    private val stateSubject = a_2.K(NavigationInfo.empty)
    private val stateStream: m_2<NavigationInfo> = stateSubject.k()

    override val info: NavigationInfo get() = stateSubject.L()!!

    override val infoFlow: m_2<NavigationInfo> get() = stateStream

    /**
     * Every call is forwarded, even if equal to the current info; unlike
     * NavigationContextStore.matches, there is no change check.
     */
    override fun publish(info: NavigationInfo) {
        stateSubject.f(info)
    }
}
